/*
 * Parses a string into a Uri with Uri.parse; options are unused.
 */
package data.mapper

import android.net.Uri
import coil.request.Options

class StringToUriMapper : Mapper<String, Uri> {
    override fun map(model: String, options: Options): Uri {
        return Uri.parse(model)
    }
}
