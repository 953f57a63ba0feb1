/*
 * Checks that HuaweiMessageService is the service declared for the HMS messaging action and that
 * it passes a new token and a received message on to the real OneSignal SDK. OneSignal is
 * initialised on the service with verbose logging, and its log lines under the tag OneSignal show
 * what reached it. Outgoing connections are redirected to a local port first.
 */
package com.jalvetro.hms

import android.content.Intent
import com.huawei.hms.push.RemoteMessage
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class HuaweiMessageServiceTest {
  @Test
  fun tokenAndMessageReachOneSignalsBridge() {
    // Installed before the service and OneSignal start, so any request they make goes to the local
    // proxy.
    keepOneSignalOnThisMachine()
    val service = Robolectric.buildService(HuaweiMessageService::class.java).create().get()
    // The JS side initialises OneSignal with the app id; its own debug log shows what the bridge passes on.
    OneSignal.Debug.logLevel = LogLevel.VERBOSE
    OneSignal.initWithContext(service, "5e0e7c5a-0000-4000-8000-000000000001")

    service.onNewToken("hms-token")
    // The message data holds OneSignal's JSON with notification id n1. The next two arguments, 60
    // and the millisecond time, are checked below as hms.ttl and hms.sent_time.
    service.onMessageReceived(RemoteMessage("{\"custom\":\"{\\\"i\\\":\\\"n1\\\"}\",\"alert\":\"Hello\"}", 60, 1_700_000_000_000))

    // The manifest has to route the HMS messaging action to exactly this service.
    val declared = service.packageManager.queryIntentServices(Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(service.packageName), 0)
    assertEquals(listOf(HuaweiMessageService::class.java.name), declared.map { it.serviceInfo.name })
    val log = ShadowLog.getLogsForTag("OneSignal").map { it.msg }
    // OneSignal found the notification filter through the manifest.
    assertTrue(log.any { it.contains("Found class: com.jalvetro.NotificationServiceExtension") })
    assertTrue(log.any { it.contains("onNewToken - HMS token: hms-token") })
    assertTrue(log.any {
      it.contains("enqueueing notification work with notificationId: n1") &&
        it.contains("\"hms.sent_time\":\"1700000000000\"") && it.contains("\"hms.ttl\":\"60\"")
    })
  }

  /** OneSignal's own requests to its servers go to a closed port of this machine instead. */
  private fun keepOneSignalOnThisMachine() {
    ProxySelector.setDefault(object : ProxySelector() {
      override fun select(uri: URI): List<Proxy> =
        if (uri.host == "localhost" || uri.host.startsWith("127.")) listOf(Proxy.NO_PROXY)
        else listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))

      // Failed connections need no handling here; the failed request is all the test relies on.
      override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
    })
  }
}
