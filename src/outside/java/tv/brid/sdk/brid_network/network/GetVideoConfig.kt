package tv.brid.sdk.brid_network.network

import androidx.annotation.Keep

/**
 * Config to fetch Video
 */
@Keep
data class GetVideoConfig(
    val playerId: Int,
    val callback: FetchData,
    val videoID: Int,
    val token: String?
)
