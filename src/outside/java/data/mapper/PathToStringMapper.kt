package data.mapper

import c6.n_2
import xt.v_2

class PathToStringMapper : Mapper<v_2, String> {
    /**
     * Uses the model's own toString as the string form.
     */
    override fun map(model: v_2, options: n_2): String {
        return model.toString()
    }
}
