/*
 * Calls a TimeCueListener on the main thread when ExoPlayer playback reaches given millisecond
 * positions in window 0.
 */
package ads.manager

import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer

abstract class PlayerEventScheduler<T : TimeCueListener>(
    private val player: ExoPlayer
) {
    fun scheduleEvent(time: Long, receiver: T, id: Int? = null) {
        // The message is kept after delivery, so playing past the position again fires it again.
        player.createMessage { _, _ -> receiver.onTimeReached(time, id) }
            .setLooper(Looper.getMainLooper())
            .setPosition(0, time)
            .setDeleteAfterDelivery(false)
            .send()
    }
}
