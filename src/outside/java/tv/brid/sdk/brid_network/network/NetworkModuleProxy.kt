/*
 * Forwards getModel unchanged to a NetworkModuleContainer it owns, giving ModelProvider callers
 * the container's new ApiService per call.
 */
package tv.brid.sdk.brid_network.network

import androidx.annotation.Keep

import tv.ApiService
import tv.ModelProvider

/**
 * Proxy for the [NetworkModuleContainer].
 *
 * @see NetworkModuleContainer
 */
@Keep
class NetworkModuleProxy : ModelProvider {
    private val networkModuleContainer: NetworkModuleContainer = NetworkModuleContainer()

    override fun getModel(playerId: Int?): ApiService =
        networkModuleContainer.getModel(playerId)
}
