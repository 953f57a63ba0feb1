/*
 * Drives DotmetricsModule the way the JS bridge calls it. What reaches the SDK is read back from
 * the log lines under the tag Dotmetrics. Page views and enabling measurement depend on the React
 * context having a current activity, which the tests supply by resuming the host with a
 * HuaweiMainActivity.
 */
package com.jalvetro.dotmetrics

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.jalvetro.HuaweiMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DotmetricsModuleTest {
  private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
  private val module = DotmetricsModule(context)

  private fun sdkLog() = ShadowLog.getLogsForTag("Dotmetrics").map { it.msg }

  @Test
  fun initPreparesTheSdkAndClearsOptOut() {
    module.init()
    module.tcfInit()

    // init and tcfInit both prepare the setup again and then clear opt-out. Only tcfInit's own
    // call carries a true flag.
    assertEquals(
      listOf("setup prepared", "init", "optOut false", "setup prepared", "tcfInit true", "optOut false"),
      sdkLog()
    )
  }

  @Test
  fun pageViewIsTaggedWithConvertedAttributes() {
    // Resuming the host gives the context a current activity, which tagging a page view needs.
    context.onHostResume(Robolectric.buildActivity(HuaweiMainActivity::class.java).setup().get())

    module.tagPageViewWithAttributes(JavaOnlyMap.of(
      "title", "Home", "count", 3, "premium", true, "tags", JavaOnlyArray.of("a", "b"),
      "missing", null, "nested", JavaOnlyMap.of("x", "y")))

    // The attributes are converted before tagging. The number 3 arrives as 3.0, the array becomes
    // a list, and the null value and the nested map are left out.
    assertEquals(listOf("event PageView {count=3.0, premium=true, tags=[a, b], title=Home}"), sdkLog())
  }

  @Test
  fun pageViewWithoutActivityIsDroppedAndLogged() {
    // No host has been resumed, so the SDK receives nothing and the module logs an error under its
    // own tag.
    module.tagPageViewWithAttributes(JavaOnlyMap.of("title", "Home"))

    assertEquals(emptyList<String>(), sdkLog())
    assertTrue(ShadowLog.getLogsForTag("DotmetricsModule").any { it.msg.startsWith("tagPageViewWithAttributes error") })
  }

  @Test
  fun audienceMeasurementTogglesOptOutAndReportsFailures() {
    val failures = mutableListOf<WritableMap>()
    // Each callback collects the error map that the module passes to JS as the first argument.
    module.disableAudienceMeasurements { failures += it[0] as WritableMap }
    module.enableAudienceMeasurements { failures += it[0] as WritableMap }
    context.onHostResume(Robolectric.buildActivity(HuaweiMainActivity::class.java).setup().get())
    module.enableAudienceMeasurements { failures += it[0] as WritableMap }

    // Disabling works without an activity. The first enable fails, and its failure reaches the
    // callback as a NullPointerException whose stack names enableAudienceMeasurements. Only the
    // enable after host resume reaches the SDK.
    assertEquals(listOf("optOut true", "optOut false"), sdkLog())
    val failure = failures.single()
    assertEquals("NullPointerException", failure.getString("name"))
    assertTrue(failure.getString("stack").contains("enableAudienceMeasurements"))
  }
}
