/*
 * Requests a video, using player id 0 when none is given, and passes the response to ApiCallback
 * with kind five and no token.
 */
package tv.brid.sdk.brid_network.network

import androidx.annotation.Keep

import tv.Task

/**
 * Fetches the related data for a video.
 */
@Keep
class GetRelated (
    private val playerId: Int?,
    private val callback: FetchData?,
    private val videoId: Int,
) : Task {
    override fun call() {
        moduleContainer.getModel(null)
            .getVideo(playerId ?: 0, videoId)
            .enqueue(ApiCallback(callback!!, ApiCallback.getKindFive()))
    }
    var moduleContainer: NetworkModuleContainer = NetworkModuleContainer()
}
