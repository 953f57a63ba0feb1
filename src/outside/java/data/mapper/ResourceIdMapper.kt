/*
 * Turns a resource id into an android.resource URI made of the app's package name and the numeric
 * id, or null when the id names no resource.
 */
package data.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class ResourceIdMapper : Mapper<Int, Uri?> {

    override fun map(model: Int, options: Options): Uri? {
        if (!resourceExists(model, options.context)) return null

        // The resource exists, so we can construct the custom URI
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$model".toUri()
    }

    private fun resourceExists(resId: Int, context: Context): Boolean {
        return try {
            // A lookup that throws NotFoundException counts as absent.
            context.resources.getResourceEntryName(resId) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }
}
