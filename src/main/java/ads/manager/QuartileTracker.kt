/*
 * Fires ProgressAnalyticsTracker callbacks with ids 25, 50 and 75 at those percentages of the
 * duration.
 */
package ads.manager

import androidx.media3.exoplayer.ExoPlayer
import player.playback.ProgressAnalyticsTracker

class QuartileTracker(
    _player: ExoPlayer,
    private val durationSeconds: Long,
    receiver: ProgressAnalyticsTracker) :
    PlayerEventScheduler<ProgressAnalyticsTracker>(_player)

{
    init {
        // Each fraction is cut to whole seconds before scaling, so a 10 s duration gives 2000,
        // 5000 and 7000 ms.
        scheduleEvent((durationSeconds * 0.25).toLong() * 1000, receiver, 25)
        scheduleEvent((durationSeconds * 0.5).toLong() * 1000 , receiver, 50)
        scheduleEvent((durationSeconds * 0.75).toLong() * 1000, receiver, 75)
    }
}
