/*
 * Each PlayerHarness starts its own MockWebServer, sets up HuaweiMainActivity and a React context
 * whose event emitter records events, and creates one player view. The calls go in this order:
 * construct, then mount to set the source and attach the view, then props, touches and looper
 * waits, then close. Between those steps tests read the recorded events, the server's request
 * paths, the controller and the ExoPlayer.
 */
package com.valletia

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.jalvetro.HuaweiMainActivity
import com.jalvetro.MainApplication
import localmodules.LocalModulesPackage
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.TestMedia
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player component as the JS side uses it: the view manager that LocalModulesPackage gives the
 * app's host, a view mounted into HuaweiMainActivity, props in batches, and the events JS receives.
 * A local server answers the info, brid info and media requests.
 */
class PlayerHarness(
  private val info: (RecordedRequest) -> MockResponse = { json("""{"status":200,"code":0,"retry_at":5}""") },
  private val media: (RecordedRequest) -> MockResponse = { mp3(60) },
  private val bridInfo: (RecordedRequest) -> MockResponse = { json("""{"Video":[{"id":"1"}]}""") },
) {
  val server = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
      override fun dispatch(request: RecordedRequest): MockResponse {
        // Requests are routed by path. Brid info is checked first, then any path containing
        // info=true; everything else, including the ad URL, gets the media answer.
        val path = request.path!!
        return when {
          path.startsWith("/brid") -> bridInfo(request)
          path.contains("info=true") -> info(request)
          else -> media(request)
        }
      }
    }
    // Started here, before videoUri and the props take their URLs from it.
    start()
  }
  val activity: HuaweiMainActivity = Robolectric.buildActivity(HuaweiMainActivity::class.java).setup().get()
  val reactContext = ReactApplicationContext(activity.application)
  val events = CopyOnWriteArrayList<Pair<String, WritableMap>>()
  val manager: RNVideoPlayerViewManager
  val view: VideoPlayerView
  val videoUri = server.url("/video?id=1").toString()

  init {
    // Events the view sends to JS are recorded as name and payload pairs, in the order they are
    // sent. The list is copy-on-write so tests can read it while events arrive.
    reactContext.registerJSModule(RCTEventEmitter::class.java, RCTEventEmitter { _, name, data -> events += name to data })
    // Resuming the host gives the context its current activity before the view is created.
    reactContext.onHostResume(activity)
    // The manager is taken from the package instance the app's host lists, not built separately.
    // single() fails if the host lists the package more than once or not at all.
    val local = (activity.application as MainApplication).reactNativeHost.packages.filterIsInstance<LocalModulesPackage>().single()
    manager = local.createViewManagers(reactContext).single() as RNVideoPlayerViewManager
    // The view is created under React tag 11, and controller looks up the view's controller by
    // view.id.
    view = manager.createView(11, ThemedReactContext(reactContext, activity))
  }

  // Arguments alternate key and value, as JavaOnlyMap.of takes them, and are applied as one batch,
  // the way a JS render sends them.
  fun props(vararg keysAndValues: Any?) = manager.updateProperties(view, JavaOnlyMap.of(*keysAndValues))

  /** Mounts the view with the props the app passes; the player starts paused. */
  fun mount(brid: Boolean = false, uri: String = videoUri): PlayerHarness {
    // With forceCleanup false a controller may exist. The currentPortal prop picks the NS portal.
    props(
      "source", JavaOnlyMap.of("videoURI", uri, "adURI", server.url("/ad").toString()),
      "localization", "sr", "currentPortal", "NS", "isBrid", brid,
      "bridInfoUrl", server.url("/brid/info").toString(), "forceCleanup", false
    )
    // Attaching the view to the activity's content, 400 pixels tall, is what leads to a player.
    // The loop below waits until the player view has one.
    activity.findViewById<ViewGroup>(android.R.id.content).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 400)
    TestMedia.runMainLooperUntil { playerOrNull != null }
    return this
  }

  val controller: ImaPlayerController?
    get() {
      // imaControllerMap is read by reflection. A view with no entry gives null.
      val field = RNVideoPlayerViewManager::class.java.getDeclaredField("imaControllerMap").apply { isAccessible = true }
      return (field.get(manager) as Map<*, *>)[view.id] as ImaPlayerController?
    }
  // Fullscreen moves the player view out of the component into the activity's content, so it is
  // looked up in both places.
  val exoPlayerView: PlayerView get() = view.findViewById(R.id.player_view) ?: activity.findViewById(R.id.player_view)
  val playerOrNull get() = exoPlayerView.player as ExoPlayer?
  val player get() = playerOrNull!!

  fun <T : View> find(id: Int): T = view.findViewById(id)

  /** A finger's touch at a point of the window, dispatched as the window gets it. */
  fun touch(action: Int, x: Float, y: Float) {
    // The down time and event time are both now. The trailing 0 is the meta state.
    activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
  }

  /** The window point at a fraction of a view's width, halfway down it. */
  fun pointIn(view: View, fraction: Float = 0.5f): Pair<Float, Float> {
    val location = IntArray(2).also { view.getLocationInWindow(it) }
    // For example, a view at window x 100 that is 200 pixels wide, at fraction 0.25, gives x = 100
    // + 50 = 150, and y is its top plus half its height.
    return location[0] + view.width * fraction to location[1] + view.height / 2f
  }

  fun tap(view: View) {
    val (x, y) = pointIn(view)
    touch(MotionEvent.ACTION_DOWN, x, y)
    touch(MotionEvent.ACTION_UP, x, y)
    // Idling the main looper runs the work the touch posted, such as the click handler, before the
    // caller checks anything.
    shadowOf(Looper.getMainLooper()).idle()
  }

  fun eventsNamed(name: String) = events.filter { it.first == name }.map { it.second }

  // On timeout, check throws with the events so far and the player's state, buffered position,
  // loading flag, playWhenReady, error and URI.
  fun await(timeoutMs: Long = 10_000, condition: () -> Boolean) =
    check(TestMedia.runMainLooperUntil(timeoutMs, condition)) {
      "not reached; events: $events; player: ${playerOrNull?.let { "${it.playbackState} ${it.bufferedPosition} ${it.isLoading} ${it.playWhenReady} ${it.playerError} ${it.currentMediaItem?.localConfiguration?.uri}" }}"
    }

  // With a zero timeout, takeRequest gives null once the queue is empty, which ends the sequence.
  // Requests are removed as they are read, so a later call returns only newer ones.
  fun requests(): List<String> = generateSequence { server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS)?.path }.toList()

  fun close() {
    // A view that was never mounted has no player, hence the null-safe release before the server
    // stops.
    playerOrNull?.release()
    server.shutdown()
  }

  companion object {
    fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
    /**
     * The tests play TestMedia's generated mp3 of the given length as the video.
     */
    fun mp3(seconds: Int) = MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(Buffer().write(TestMedia.mp3(seconds)))
  }
}
