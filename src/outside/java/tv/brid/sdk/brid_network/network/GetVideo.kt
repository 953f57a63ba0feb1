/*
 * Requests the video named by its GetVideoConfig and passes the response to ApiCallback with kind
 * one, so the config's token comes back with the result.
 */
package tv.brid.sdk.brid_network.network

import androidx.annotation.Keep

import tv.Task

/**
 * Fetch Video
 */
@Keep
class GetVideo (private val getVideoConfig: GetVideoConfig) : Task {

    var moduleContainer: NetworkModuleContainer = NetworkModuleContainer()

    /**
     * Fetches data from the network.
     */
    override fun call() {
        moduleContainer.getModel(null)
            .getVideo(getVideoConfig.playerId, getVideoConfig.videoID)
            .enqueue(ApiCallback(getVideoConfig.callback, ApiCallback.getKindOne(), getVideoConfig.token))
    }
}
