/*
 * Rewrites an android.resource URI that names a resource by type and name into one that names it
 * by numeric id, looked up in the resources of the package given as authority; any other URI maps
 * to null.
 */
package data.mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class ResourceUriMapper : Mapper<Uri, Uri?> {

    override fun map(model: Uri, options: Options): Uri? {
        return if (model.isAndroidResourceUri()) {
            // Throws when no installed package matches the authority.
            val resources: Resources = options.context.packageManager
                .getResourcesForApplication(model.authority.orEmpty())

            // Get the resource ID from the URI path.
            val id: Int = resources.getIdentifier(
                /* name = */ model.pathSegments[1],
                /* defType = */ model.pathSegments[0],
                /* defPackage = */ model.authority.orEmpty()
            )
            // getIdentifier returns 0 when nothing matches; this throws rather than returning
            // null.
            check(id != 0) { "Invalid android.resource URI: $model" }

            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${model.authority}/$id".toUri()
        } else {
            null
        }
    }

    /**
     * Requires exactly two path segments, type then name, as in pkg/drawable/icon; an id-form URI
     * has one segment and so maps to null.
     */
    private fun Uri.isAndroidResourceUri(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                authority?.isNotBlank() == true && pathSegments.size == 2
    }
}
