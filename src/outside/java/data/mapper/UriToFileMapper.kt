/*
 * Turns a Uri into a File of its path, or null when it isn't local.
 */
package data.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import h6.j_2
import java.io.File

class UriToFileMapper : Mapper<Uri, File?> {

    override fun map(model: Uri, options: Options): File? {
        return if (model.isLocalFileUri()) {
            File(model.path!!)
        } else {
            null
        }
    }

    /**
     * Local means j_2.p is false, the scheme is absent or file, the path contains a slash and
     * j_2.g is non-null.
     */
    private fun Uri.isLocalFileUri(): Boolean {
        return !j_2.p(this) &&
                (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                (path ?: "").contains('/') &&
                j_2.g(this) != null
    }
}
