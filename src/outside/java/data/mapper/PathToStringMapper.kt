/*
 * Maps a v_2 model to its toString result; options are unused.
 */
package data.mapper

import coil.request.Options
import xt.v_2

class PathToStringMapper : Mapper<v_2, String> {
    override fun map(model: v_2, options: Options): String {
        return model.toString()
    }
}
