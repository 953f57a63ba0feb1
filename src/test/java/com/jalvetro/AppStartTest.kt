/*
 * Checks app start under Robolectric, using the MainApplication that Robolectric creates for each
 * test. The first test checks that SoLoader is loaded and that the host is a
 * DefaultReactNativeHost with the new architecture and Hermes. The second opens the launcher
 * intent and checks HuaweiMainActivity's startup log, back handling and state restore. The third
 * checks the names the local package registers.
 */
package com.jalvetro

import android.os.Bundle
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import localmodules.LocalModulesPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication

  @Test
  fun applicationStartsTheHostWithTheLocalPackage() {
    assertTrue(SoLoader.isInitialized())
    assertTrue(DefaultNewArchitectureEntryPoint.fabricEnabled)

    val host = app.reactNativeHost as DefaultReactNativeHost
    assertEquals("index", host.jsMainModuleName)
    assertFalse(host.useDeveloperSupport)
    assertTrue(host.isNewArchEnabled)
    assertEquals(true, host.isHermesEnabled)
    // The app's own package is expected at the end of the host's package list, after the packages
    // listed before it.
    assertTrue(host.packages.last() is LocalModulesPackage)
    // reactHost is expected to be created once and then returned unchanged on every later read.
    assertSame(app.reactHost, app.reactHost)
  }

  @Test
  fun launcherActivityAttachesStartupAndGoesToBackgroundOnBack() {
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val controller = Robolectric.buildActivity(HuaweiMainActivity::class.java, launch).setup()
    val activity = controller.get()

    assertEquals(HuaweiMainActivity::class.java.name, launch.component!!.className)
    // The activity writes exactly one line under the tag ActivityStartup when it starts, and it
    // names the class.
    assertEquals(listOf("attached HuaweiMainActivity"), ShadowLog.getLogsForTag("ActivityStartup").map { it.msg })

    // Back is expected to move the task to the background and leave the activity running, not
    // finish it.
    activity.onBackPressedDispatcher.onBackPressed()
    assertTrue(shadowOf(activity).isTaskMovedToBack)
    assertFalse(activity.isFinishing)

    // A provider on the saved-state registry writes a page key into the saved bundle. The test
    // expects an activity recreated from that bundle to get none of it back.
    activity.savedStateRegistry.registerSavedStateProvider("page") { Bundle().apply { putString("page", "home") } }
    val saved = Bundle().also { controller.saveInstanceState(it) }
    val recreated = Robolectric.buildActivity(HuaweiMainActivity::class.java, launch).setup(saved).get()
    assertNull(recreated.savedStateRegistry.consumeRestoredStateForKey("page"))
  }

  @Test
  fun localPackageRegistersDotmetricsAndThePlayerView() {
    val local = LocalModulesPackage()
    val context = ReactApplicationContext(app)

    assertEquals(listOf("DotmetricsModule"), local.createNativeModules(context).map { it.name })
    assertEquals(listOf("RNVideoPlayerView"), local.createViewManagers(context).map { it.name })
  }
}
