/*
 * Plays four seconds of silent WAV through a real ExoPlayer under Robolectric and checks two
 * progress listeners: a quartile tracker and a cue scheduled at 1500 ms with id 7. TestMedia steps
 * the main looper until three analytics items have been sent or 20 s of real time pass.
 */
package library

import android.net.Uri
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import ads.manager.PlayerEventScheduler
import ads.manager.QuartileTracker
import ads.manager.TimeCueListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.playback.AnalyticData
import player.playback.ProgressAnalyticsTracker
import testing.TestMedia
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerCuesTest {
  @Test
  fun cuesFireOnTheMainThreadAsPlaybackPassesThem() {
    val context = RuntimeEnvironment.getApplication()
    val media = File(context.cacheDir, "silence.wav").apply { writeBytes(TestMedia.wav(4)) }
    val player = ExoPlayer.Builder(context).build()
    player.setMediaItem(MediaItem.fromUri(Uri.fromFile(media)))

    val sent = mutableListOf<AnalyticData>()
    QuartileTracker(player, 4, ProgressAnalyticsTracker { sent += it })
    val reached = mutableListOf<Pair<Long, Int?>>()
    object : PlayerEventScheduler<TimeCueListener>(player) {}.scheduleEvent(1500, object : TimeCueListener {
      override fun onTimeReached(time: Long, id: Int?) {
        // The cue must be delivered on the main thread, not on the player's playback thread.
        assertEquals(Looper.getMainLooper(), Looper.myLooper())
        reached += time to id
      }
    }, 7)
    player.prepare()
    player.play()

    // Three items have been sent only after playback has gone well past 1500 ms, so the cue is due
    // by then.
    assertTrue(TestMedia.runMainLooperUntil(20_000) { sent.size == 3 })
    assertEquals(listOf(1500L to 7), reached)
    // Each item carries an empty string, and their count, not their content, marks progress.
    assertEquals(List(3) { AnalyticData("") }, sent)
    player.release()
  }
}
