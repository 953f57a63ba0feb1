/*
 * Exercises view helpers on a 200 by 200 view inside a 200 by 200 container of a real Robolectric
 * activity: the visible share, a viewability runner that fires after sustained visibility,
 * detaching and resetting a view, and a notification channel group. The init block steps the main
 * looper until layout gives the view its height, so every test starts laid out. Visibility is
 * changed through translationY, which shifts where the view is drawn without a new layout.
 */
package library

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import notifications.NotificationChannelGroupFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.ui.ViewabilityAnalyticsRunner
import player.ui.measureVisibility
import testing.TestMedia
import viewutil.parentGroup
import viewutil.resetView

@RunWith(RobolectricTestRunner::class)
class ViewLibraryTest {
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  private val container = FrameLayout(activity)
  private val view = View(activity)

  init {
    activity.setContentView(FrameLayout(activity).apply { addView(container, 200, 200) })
    container.addView(view, 200, 200)
    TestMedia.runMainLooperUntil { view.height == 200 }
  }

  @Test
  fun visibilityIsMeasuredFromTheVisiblePart() {
    // Fully shown, the view reports 100 together with two sizes of 200.
    assertEquals(Triple(100, 200, 200), view.measureVisibility())

    view.translationY = 150f
    // Moved down 150 px, only the top 50 of its 200 px stay inside the parent, and 50 / 200 gives
    // 25.
    assertEquals(25, view.measureVisibility().first)

    view.translationY = -50f
    // Moved up 50 px, 150 of 200 px remain inside, giving 75.
    assertEquals(75, view.measureVisibility().first)
  }

  @Test
  fun viewabilityTaskRunsAfterTwoVisibleSeconds() {
    var runs = 0
    val start = System.currentTimeMillis()
    ViewabilityAnalyticsRunner(view) { runs++ }.start()

    assertTrue(TestMedia.runMainLooperUntil(5_000) { runs > 0 })
    // The run comes no sooner than 2000 ms of real time after start, and the following 500 ms
    // bring no second run.
    assertTrue(System.currentTimeMillis() - start >= 2000)
    TestMedia.runMainLooperUntil(500) { false }
    assertEquals(1, runs)
  }

  @Test
  fun aDipRestartsTheWindowAndStopCancels() {
    var runs = 0
    val start = System.currentTimeMillis()
    ViewabilityAnalyticsRunner(view) { runs++ }.start()
    // One visible second is spent before the dip.
    TestMedia.runMainLooperUntil(1_000) { false }
    // While the view is below the threshold each window at once starts the next one, so the main
    // looper is stepped by single tasks through the dip.
    view.translationY = 150f
    repeat(5) { shadowOf(Looper.getMainLooper()).runOneTask() }
    // The view stays hidden for 300 ms of real time.
    Thread.sleep(300)
    view.translationY = 0f

    assertTrue(TestMedia.runMainLooperUntil(5_000) { runs > 0 })
    // After the dip the full two seconds are counted again, so the first run comes at least 1000 +
    // 2000 = 3000 ms after start.
    assertTrue(System.currentTimeMillis() - start >= 3000)

    val stopped = ViewabilityAnalyticsRunner(view) { runs++ }
    stopped.start()
    // Stopping straight after start leaves this runner with no run within 2.5 s, so the count
    // stays at the first runner's 1.
    stopped.stop()
    TestMedia.runMainLooperUntil(2_500) { false }
    assertEquals(1, runs)
  }

  @Test
  fun viewHelpersDetachAndResetAView() {
    assertSame(container, view.parentGroup())
    view.visibility = View.INVISIBLE
    view.translationY = 40f

    // resetView hands back the same view, detached from its parent, visible again and
    // untranslated.
    assertSame(view, view.resetView())
    assertNull(view.parentGroup())
    assertEquals(0, container.childCount)
    assertEquals(View.VISIBLE, view.visibility)
    assertEquals(0f, view.translationY)
  }

  @Test
  fun notificationChannelGroupHasTheGivenIdAndName() {
    val group = NotificationChannelGroupFactory.createChannelGroup("news", "News")

    assertEquals("news", group.id)
    assertEquals("News", group.name)
    assertFalse(group.isBlocked)
  }
}
