/*
 * Listens for time cues and sends one analytics event when playback reaches 25, 50 or 75 percent;
 * a null or any other percentage sends nothing.
 */
package player.playback

import ads.manager.TimeCueListener

class ProgressAnalyticsTracker(
    private val analyticsSender: AnalyticsSender
): TimeCueListener{
    override fun onTimeReached(timeMs: Long, percentage: Int?) {
        when (percentage) {
            25 -> analyticsSender(AnalyticData(""))
            50 -> analyticsSender(AnalyticData(""))
            75 -> analyticsSender(AnalyticData(""))
        }
    }
}
