/*
 * Single-method callback that receives each analytics event and is called like a function.
 */
package player.playback

/**
 * Sends analytics
 */
fun interface AnalyticsSender {
    operator fun invoke(analyticData: AnalyticData)
}
