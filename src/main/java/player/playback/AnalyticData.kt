/*
 * Carries one analytics event: a tag plus an optional numeric code.
 */
package player.playback

data class AnalyticData(
    val eventTag: String,
    val eventCode: Int? = null
)
