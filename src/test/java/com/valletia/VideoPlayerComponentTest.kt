/*
 * Exercises the mounted player component through PlayerHarness: play and pause by prop and by
 * button, the source and forceCleanup props, remounting and dropping, fullscreen, mute, the host
 * lifecycle, the info and brid checks, scrubbing on the time bar, the end of content and the IMA
 * ad callbacks. Each harness is built through harness(), which stores it so the After method
 * closes it even after a failed assertion. Tests that build several harnesses close the earlier
 * ones themselves.
 */
package com.valletia

import android.content.pm.ActivityInfo
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.ui.DefaultTimeBar
import com.facebook.react.bridge.JavaOnlyMap
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoPlayerComponentTest {
  private var harness: PlayerHarness? = null

  @After
  fun close() {
    harness?.close()
  }

  /**
   * Storing the harness is what lets close() release its player and server when a test fails.
   */
  private fun harness(block: () -> PlayerHarness) = block().also { harness = it }

  /**
   * Each onPlayerStateChange carries a boolean: true when playback starts, false when it pauses or
   * stops.
   */
  private fun PlayerHarness.states() = eventsNamed("onPlayerStateChange").map { it.getBoolean("event") }

  private fun PlayerHarness.play() {
    props("isPaused", false)
    // Waits for real playback, not just the prop, so the media request has been answered.
    await { player.isPlaying }
  }

  @Test
  fun mountedPlayerPlaysAndPausesByProp() {
    val h = harness { PlayerHarness() }
    listOf("onVideoError", "onAdError", "onPlayerStateChange", "onFullscreenChange").forEach {
      // All four events are exported as direct events under their own names, before any mount.
      assertEquals(mapOf("registrationName" to it), h.manager.exportedCustomDirectEventTypeConstants[it])
    }
    h.mount()

    h.play()
    assertEquals(listOf(true), h.states())
    // The play button is selected while playing and unselected after a pause.
    assertTrue(h.find<FontIconView>(R.id.play_button).isSelected)
    h.await { h.find<View>(R.id.controls_bar).visibility == View.VISIBLE }
    assertEquals(View.VISIBLE, h.find<DefaultTimeBar>(R.id.exo_progress).visibility)
    // While the time bar is shown, the timer text is gone.
    assertEquals(View.GONE, h.find<TextView>(R.id.timer_text).visibility)
    val session = h.view.videoUriWithSession!!.substringAfter("/video")
    // The view adds a session query to the URI. The server sees only two paths: the info request
    // with info=true and the media request for the same session URI.
    assertEquals(setOf("/video$session&info=true", "/video$session"), h.requests().toSet())

    h.props("isPaused", true)
    // Pausing by prop sends false at once, with no looper wait.
    assertEquals(listOf(true, false), h.states())
    assertFalse(h.player.playWhenReady)
    assertFalse(h.find<FontIconView>(R.id.play_button).isSelected)
  }

  @Test
  fun sourcePropAddsASessionAndKeepsOldValuesWithoutBothKeys() {
    val h = harness { PlayerHarness() }
    h.props("source", JavaOnlyMap.of("videoURI", "https://cdn.example/v?id=1", "adURI", "https://ads.example/tag"))
    val first = h.view.videoUriWithSession

    // The session is a 36-character id of hex digits and dashes, added with & because the URI
    // already has a query. videoUri itself stays without it.
    assertTrue(first!!.matches(Regex("https://cdn\\.example/v\\?id=1&session=[0-9a-f-]{36}")))
    assertEquals("https://cdn.example/v?id=1", h.view.videoUri)
    assertEquals("https://ads.example/tag", h.view.adUri)

    // A source without adURI is ignored. The stored URIs and the session URI keep their earlier
    // values.
    h.props("source", JavaOnlyMap.of("videoURI", "https://cdn.example/v?id=2"))
    assertEquals("https://cdn.example/v?id=1", h.view.videoUri)
    assertEquals(first, h.view.videoUriWithSession)
  }

  @Test
  fun forceCleanupDecidesWhetherAControllerExists() {
    val h = harness { PlayerHarness() }
    // Without mount no controller exists, and forceCleanup null does not create one.
    h.props("isPaused", true)
    assertNull(h.controller)
    h.props("forceCleanup", null)
    assertNull(h.controller)

    h.mount()
    val player = h.player
    assertTrue(h.controller != null)

    // forceCleanup true removes the controller and releases its player.
    h.props("forceCleanup", true)
    assertNull(h.controller)
    assertTrue(player.isReleased)
  }

  @Test
  fun thePlayButtonStartsAPlayerThatHasNotPlayedYet() {
    // The play button alone has to start playback on a fresh player, for both normal and brid
    // mounts.
    listOf(false, true).forEach { brid ->
      val h = harness { PlayerHarness().mount(brid = brid) }
      h.find<FontIconView>(R.id.play_button).performClick()
      h.await { h.player.isPlaying }
      // Closed here because the field keeps only the last harness.
      h.close()
    }
  }

  @Test
  fun aRemountedViewGetsANewPlayerAndADroppedViewLosesItsController() {
    val h = harness { PlayerHarness().mount() }
    val content = h.activity.findViewById<ViewGroup>(android.R.id.content)
    val first = h.player
    // Detaching the view releases its player, and the next play after reattaching builds another
    // one.
    content.removeView(h.view)
    assertTrue(first.isReleased)

    content.addView(h.view)
    h.play()
    assertNotSame(first, h.player)

    content.removeView(h.view)
    // Detaching is not enough; the controller entry goes away only with onDropViewInstance.
    h.manager.onDropViewInstance(h.view)
    assertNull(h.controller)
  }

  @Test
  fun fullscreenByBackPropAndByButton() {
    val h = harness { PlayerHarness().mount() }
    val content = h.activity.findViewById<ViewGroup>(android.R.id.content)
    h.play()

    // isBack true enters fullscreen. The player view moves into the activity's content, the
    // orientation becomes landscape and the fullscreen flag is set.
    h.props("isBack", true)
    h.await { h.exoPlayerView.parent === content }
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, h.activity.requestedOrientation)
    assertTrue(h.activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)

    // the controls went along with the player view: a tap on the player shows them there
    val button = h.exoPlayerView.findViewById<FontIconView>(R.id.fullscreen_button)
    // Tap only when the controls are hidden, because a tap on showing controls would hide them.
    if (!h.exoPlayerView.isControllerFullyVisible) h.tap(h.exoPlayerView)
    h.await { button.isShown && button.width > 0 }
    assertTrue(button.isSelected)
    assertEquals("Exit", button.text)
    // The exit button returns the player view to player_container, goes back to portrait and
    // clears the system UI flags. onFullscreenChange has sent true and then false, and the same
    // player survives both moves.
    h.tap(button)
    h.await { h.exoPlayerView.parent === h.find(R.id.player_container) }
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, h.activity.requestedOrientation)
    assertEquals(0, h.activity.window.decorView.systemUiVisibility)
    assertEquals(listOf(true, false), h.eventsNamed("onFullscreenChange").map { it.getBoolean("event") })
    assertFalse(h.player.isReleased)
  }

  @Test
  fun playMuteButtonsAndHostLifecycle() {
    val h = harness { PlayerHarness().mount() }
    val mute = h.find<FontIconView>(R.id.mute_button)
    mute.performClick()
    // Mute sets volume 0 and relabels the button Unmute; a second click restores volume 1 and the
    // label Mute.
    assertEquals(0f, h.player.volume)
    assertEquals("Unmute", mute.text)
    mute.performClick()
    assertEquals(1f, h.player.volume)
    assertEquals("Mute", mute.text)

    h.play()
    // While playing, a click on the play button pauses and another resumes. Each change sends a
    // state, giving true, false, true.
    h.find<FontIconView>(R.id.play_button).performClick()
    assertFalse(h.player.playWhenReady)
    h.find<FontIconView>(R.id.play_button).performClick()
    h.await { h.player.isPlaying }
    assertEquals(listOf(true, false, true), h.states())

    // Host pause pauses playback. Host destroy releases the player and detaches it from the player
    // view.
    h.reactContext.onHostPause()
    assertFalse(h.player.playWhenReady)
    val player = h.player
    h.reactContext.onHostDestroy()
    assertTrue(player.isReleased)
    assertNull(h.exoPlayerView.player)
  }

  @Test
  fun infoAnswersOtherThan200LoadANewSessionAndNonJsonIsAnError() {
    // A 204 info answer still plays, but from a new session URI, not the one the view holds, and
    // with no ads configuration.
    val other = harness { PlayerHarness(info = { PlayerHarness.json("""{"status":204,"code":0,"retry_at":5}""") }).mount() }
    other.play()
    val playing = other.player.currentMediaItem!!.localConfiguration!!
    assertTrue(playing.uri.toString().startsWith(other.videoUri + "&session="))
    assertNotEquals(other.view.videoUriWithSession, playing.uri.toString())
    assertNull(playing.adsConfiguration)
    other.close()

    // An info answer that is not JSON is reported as code 4235 with videoNotPlayable.
    val text = harness { PlayerHarness(info = { PlayerHarness.json("down").setHeader("Content-Type", "text/plain") }).mount() }
    text.props("isPaused", false)
    text.await { text.eventsNamed("onVideoError").isNotEmpty() }
    val error = text.eventsNamed("onVideoError").single()
    assertEquals("4235", error.getString("code"))
    assertEquals("videoNotPlayable", error.getString("reason"))
    text.close()

    // A connection dropped on the info request is reported as streamingError.
    val down = harness { PlayerHarness(info = { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) }).mount() }
    down.props("isPaused", false)
    down.await { down.eventsNamed("onVideoError").isNotEmpty() }
    assertEquals("streamingError", down.eventsNamed("onVideoError").single().getString("reason"))
  }

  @Test
  fun bridPlaysThePlainUriAndChecksItsInfoOnFirstPlay() {
    // Brid info answers map to errors. An error entry with id 3104 reports that id as the code
    // with videoHasProtectedContent. An error entry with another id reports 4234, and a non-JSON
    // answer reports 4235, both with videoNotPlayable.
    val cases = mapOf(
      PlayerHarness.json("""{"Video":[{"id":"3104","error":true}]}""") to ("3104" to "videoHasProtectedContent"),
      PlayerHarness.json("""{"Video":[{"id":"7","error":true}]}""") to ("4234" to "videoNotPlayable"),
      PlayerHarness.json("<html/>").setHeader("Content-Type", "text/html") to ("4235" to "videoNotPlayable"),
    )
    cases.forEach { (answer, expected) ->
      val h = harness { PlayerHarness(bridInfo = { answer }).mount(brid = true) }
      h.props("isPaused", false)
      assertEquals(listOf(true), h.states())
      // Brid plays videoUri as it is, with no session added, and sends the playing state before
      // its info check answers.
      assertEquals(h.videoUri, h.player.currentMediaItem!!.localConfiguration!!.uri.toString())
      h.await { h.eventsNamed("onVideoError").isNotEmpty() }
      val error = h.eventsNamed("onVideoError").single()
      assertEquals(expected, error.getString("code") to error.getString("reason"))
      // Two more clicks pause and play again, and brid info must still have been requested only
      // once.
      h.find<FontIconView>(R.id.play_button).performClick()
      h.find<FontIconView>(R.id.play_button).performClick()
      assertEquals(listOf("/brid/info"), h.requests().filter { it.startsWith("/brid") })
      h.close()
    }
  }

  @Test
  fun draggingTheTimeBarShowsTheTimeBoxPausesAndSeeks() {
    val h = harness { PlayerHarness().mount() }
    h.play()
    if (!h.exoPlayerView.isControllerFullyVisible) h.tap(h.exoPlayerView)
    val timeBar = h.find<DefaultTimeBar>(R.id.exo_progress)
    val timeBox = h.find<TimeBox>(R.id.time_box)
    // Half the duration of the 60-second mp3 is about 30000 ms, which is where dragging to the
    // bar's middle should seek.
    val half = h.player.duration / 2

    val (startX, y) = h.pointIn(timeBar, 0.25f)
    // Touching down on the bar pauses playback, shows the time box and hides the play button.
    h.touch(MotionEvent.ACTION_DOWN, startX, y)
    assertFalse(h.player.playWhenReady)
    assertEquals(View.VISIBLE, timeBox.visibility)
    assertEquals(View.GONE, h.find<FontIconView>(R.id.play_button).visibility)
    h.await { timeBox.width > 0 }
    val (middleX, _) = h.pointIn(timeBar)
    h.touch(MotionEvent.ACTION_MOVE, middleX, y)
    // The box shows mm:ss of the drag position, for example about 30000 ms shown as 00:30.
    assertEquals("%02d:%02d".format(half / 60_000, half / 1000 % 60), timeBox.findViewById<TextView>(R.id.time_box_text).text)
    // the box stands centred over the dragged point; it shares the time bar's parent
    assertSame(timeBar.parent, timeBox.parent)
    assertEquals(timeBar.left + timeBar.width / 2f, timeBox.x + timeBox.width / 2f, 1f)
    // minutes do not wrap into hours
    h.controller!!.onScrubMove(timeBar, 3_725_000)
    assertEquals("62:05", timeBox.findViewById<TextView>(R.id.time_box_text).text)

    // Lifting the finger seeks to the dragged point within 50 ms, hides the box, shows the play
    // button and resumes from there.
    h.touch(MotionEvent.ACTION_UP, middleX, y)
    assertEquals(half.toDouble(), h.player.currentPosition.toDouble(), 50.0)
    assertEquals(View.GONE, timeBox.visibility)
    assertEquals(View.VISIBLE, h.find<FontIconView>(R.id.play_button).visibility)
    h.await { h.player.isPlaying }
    assertTrue(h.player.currentPosition >= half - 50)
  }

  @Test
  fun contentEndPausesAndRewinds() {
    // With one-second media, playback reaches the end. The component then sends false, clears
    // playWhenReady and rewinds to 0.
    val h = harness { PlayerHarness(media = { PlayerHarness.mp3(1) }).mount() }
    h.play()

    h.await { h.states().lastOrNull() == false }
    assertFalse(h.player.playWhenReady)
    assertEquals(0L, h.player.currentPosition)
  }

  @Test
  fun adCallbacksDriveTheControls() {
    val h = harness { PlayerHarness().mount() }
    h.play()
    h.await { h.find<View>(R.id.controls_bar).visibility == View.VISIBLE }
    val controller = h.controller!!
    val ad = AdMediaInfo(h.server.url("/ad/media").toString())
    val progress = h.find<ProgressBar>(R.id.progress_bar)

    // An ad starting hides the controls and time bar and shows the ad progress bar. onAdProgress
    // sets the bar's max to the duration and its progress to the current time, here 15000 and
    // 3000.
    controller.onPlay(ad)
    assertEquals(View.GONE, h.find<View>(R.id.controls_bar).visibility)
    assertEquals(View.GONE, h.find<View>(R.id.exo_progress).visibility)
    assertEquals(View.VISIBLE, progress.visibility)
    controller.onAdProgress(ad, VideoProgressUpdate(3000, 15000))
    assertEquals(15000 to 3000, progress.max to progress.progress)

    // When the ad ends, the controls come back, the progress bar goes away and content resumes,
    // which sends true as the second state.
    controller.onEnded(ad)
    assertEquals(View.VISIBLE, h.find<View>(R.id.controls_bar).visibility)
    assertEquals(View.GONE, progress.visibility)
    h.await { h.states().size == 2 && h.states().last() }

    val controllerShown = h.exoPlayerView.isControllerFullyVisible
    // TAPPED toggles whether the player controls are shown, and CLICKED pauses and sends false.
    controller.onAdEvent(adEvent(AdEvent.AdEventType.TAPPED))
    assertEquals(!controllerShown, h.exoPlayerView.isControllerFullyVisible)
    controller.onAdEvent(adEvent(AdEvent.AdEventType.CLICKED))
    assertSame(false, h.states().last())
    assertFalse(h.player.playWhenReady)
  }

  private fun adEvent(type: AdEvent.AdEventType) = object : AdEvent {
    override fun getType() = type
  }
}
