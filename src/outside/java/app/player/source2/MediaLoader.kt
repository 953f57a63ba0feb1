/*
 * Declares an asynchronous loader that takes a media source with load options and returns a
 * LoadResult.
 */
package app.player.source2

import loader.LoadOptions
import loader.LoadResult
import media.MediaSource

interface MediaLoader {

    interface LoadRequest {
        val source: MediaSource
        val options: LoadOptions
    }

    suspend fun load(request: LoadRequest): LoadResult
}
