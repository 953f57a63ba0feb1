package data.mapper

import android.net.Uri
import c6.n_2

class StringToUriMapper : Mapper<String, Uri> {
    override fun map(model: String, options: n_2): Uri {
        // Uri.parse does not validate, so any string gives a Uri.
        return Uri.parse(model)
    }
}
