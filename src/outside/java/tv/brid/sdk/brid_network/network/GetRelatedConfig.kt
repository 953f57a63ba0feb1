package tv.brid.sdk.brid_network.network

import androidx.annotation.Keep

/**
 * Config to fetch the related
 */
@Keep
data class GetRelatedConfig(
    val playerId: Int,
    val callback: FetchData,
    val videoID: Int,
    val token: String?
)
