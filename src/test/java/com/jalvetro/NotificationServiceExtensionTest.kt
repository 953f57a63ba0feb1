/*
 * Checks the filter that NotificationServiceExtension applies to an arriving OneSignal
 * notification. Each case clears AsyncStorage's SQLite table, writes the push setting and active
 * edition the way JS would, builds a notification with a launch URL and runs the extension. A
 * notification is expected to be shown only when push is "true", the edition is one the filter
 * allows, and the launch URL parses to a host of that edition's domain.
 */
package com.jalvetro

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.onesignal.core.internal.time.impl.Time
import com.onesignal.notifications.internal.Notification
import com.onesignal.notifications.internal.NotificationReceivedEvent
import com.reactnativecommunity.asyncstorage.ReactDatabaseSupplier
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationServiceExtensionTest {
  private val app = RuntimeEnvironment.getApplication()

  @After
  fun closeStorage() {
    // AsyncStorage's database comes from a shared supplier instance. Closing it and dropping that
    // instance keeps one test's open handle and rows away from the next test.
    ReactDatabaseSupplier.getInstance(app).closeDatabase()
    ReactDatabaseSupplier.deleteInstance()
  }

  /** Stores the values as the JS side's AsyncStorage does (JSON text), then lets a notification arrive. */
  private fun receive(push: String?, edition: String?, launchUrl: String?): NotificationReceivedEvent {
    val db = ReactDatabaseSupplier.getInstance(app).get()
    // The table is emptied first, so a key passed as null is really missing, as for a user who
    // never stored it.
    db.delete("catalystLocalStorage", null, null)
    mapOf("enablePushNotifications" to push, "activeEdition" to edition).forEach { (key, value) ->
      if (value != null) {
        val row = ContentValues().apply { put("key", key); put("value", value) }
        db.insertWithOnConflict("catalystLocalStorage", null, row, SQLiteDatabase.CONFLICT_REPLACE)
      }
    }
    // The custom payload only carries the notification id n1. The launch URL is set afterwards so
    // each case can vary it.
    val notification = Notification(JSONObject().put("custom", JSONObject().put("i", "n1").toString()), Time())
    notification.launchURL = launchUrl
    val event = NotificationReceivedEvent(app, notification)
    NotificationServiceExtension().onNotificationReceived(event)
    return event
  }

  /**
   * A notification counts as displayed only if its display waiter wakes with true within 100 ms.
   * On timeout withTimeoutOrNull gives null, and the elvis operator turns that into false.
   */
  private fun NotificationReceivedEvent.displayed() =
    runBlocking { withTimeoutOrNull(100) { notification.displayWaiter.waitForWake() } } ?: false

  @Test
  fun notificationOfTheActiveEditionIsDisplayed() {
    // The edition "rs" is stored with its JSON quotes, and the launch URL's host ends in .rs, so
    // the notification is kept.
    val event = receive("true", "\"rs\"", "https://news.example.rs/article/1")

    assertFalse(event.isPreventDefault)
    assertEquals(true, event.displayed())
  }

  @Test
  fun otherNotificationsAreNotDisplayed() {
    val cases = mapOf(
      "push off" to receive("false", "\"rs\"", "https://news.example.rs/a"),
      "push never stored" to receive(null, "\"rs\"", "https://news.example.rs/a"),
      "edition not allowed" to receive("true", "\"de\"", "https://news.example.de/a"),
      "domain of another edition" to receive("true", "\"rs\"", "https://news.example.hr/a"),
      "no edition" to receive("true", null, "https://news.example.rs/a"),
      "no launch URL" to receive("true", "\"rs\"", null),
      "malformed URL" to receive("true", "\"rs\"", "news.example.rs/a"),
    )

    // Each case is checked both ways: default display is prevented, and the display waiter never
    // wakes with true. The case name labels the failing assertion.
    cases.forEach { (case, event) ->
      assertEquals(case, true, event.isPreventDefault)
      assertEquals(case, false, event.displayed())
    }
  }
}
