package example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.jalvetro.HuaweiMainActivity
import com.jalvetro.MainApplication
import androidx.media3.ui.PlayerView
import com.valletia.R
import com.valletia.RNVideoPlayerViewManager
import localmodules.LocalModulesPackage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The program's start under Robolectric, its Android host: HuaweiMainActivity under MainApplication
 * as the manifest declares them. Then this plays the JavaScript side's part: it mounts the
 * RNVideoPlayerView of LocalModulesPackage with the props given as -D options, starts it, runs the
 * main looper, prints every event the view sends to JS, taps the player to show its controls and
 * saves the screen as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
  @Test
  fun start() {
    val activity = Robolectric.buildActivity(HuaweiMainActivity::class.java).setup().get()
    val app = activity.application as MainApplication
    val local = app.reactNativeHost.packages.filterIsInstance<LocalModulesPackage>().single()

    val reactContext = ReactApplicationContext(app)
    reactContext.registerJSModule(RCTEventEmitter::class.java, RCTEventEmitter { tag, name, data ->
      println("event to JS: view $tag $name $data")
    })
    reactContext.onHostResume(activity)
    val manager = local.createViewManagers(reactContext).filterIsInstance<RNVideoPlayerViewManager>().single()
    println("view manager ${manager.name}, events ${manager.exportedCustomDirectEventTypeConstants.keys}")

    val view = manager.createView(1, ThemedReactContext(reactContext, activity))
    manager.updateProperties(view, JavaOnlyMap.of(
      "source", JavaOnlyMap.of("videoURI", prop("videoURI"), "adURI", prop("adURI")),
      "localization", prop("localization", "en"),
      "currentPortal", prop("currentPortal", "N1"),
      "isBrid", prop("isBrid", "false").toBoolean(),
      "bridInfoUrl", prop("bridInfoUrl", ""),
      "forceCleanup", false))
    activity.findViewById<ViewGroup>(android.R.id.content).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    manager.updateProperties(view, JavaOnlyMap.of("isPaused", false))

    val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(prop("seconds", "5").toLong())
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
      Thread.sleep(20)
    }

    // A tap on the player shows its controls, as a user's finger would; a tap on shown ones hides them.
    if (!view.findViewById<PlayerView>(R.id.player_view).isControllerFullyVisible) {
      val (x, y) = IntArray(2).also { view.getLocationInWindow(it) }.let { it[0] + view.width / 2f to it[1] + view.height / 2f }
      listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
      }
    }
    shadowOf(Looper.getMainLooper()).idle()

    val screen = activity.window.decorView
    val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
    screen.draw(Canvas(bitmap))
    val png = File(prop("png", "target/screen.png"))
    png.absoluteFile.parentFile.mkdirs()
    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screen saved to ${png.absolutePath}")
  }

  private fun prop(name: String, default: String? = null): String =
    System.getProperty(name) ?: default ?: error("-D$name is required")
}
