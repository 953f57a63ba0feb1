package data.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import c6.n_2

class ResourceIdMapper : Mapper<Int, Uri?> {

    override fun map(model: Int, options: n_2): Uri? {
        // Ids with no resource entry map to null rather than a URI.
        if (!resourceExists(model, options.g())) return null

        // The resource exists, so we can construct the custom URI
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.g().packageName}/$model".toUri()
    }

    /**
     * getResourceEntryName throws NotFoundException for unknown ids, which counts as missing.
     */
    private fun resourceExists(resId: Int, context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(resId) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }
}
