/*
 * Checks how playback failures become onVideoError and onAdError events. The first test calls
 * PlayerErrorResolver directly. The others mount the player through PlayerHarness, whose local
 * server answers the info and media requests. They follow what happens after a failure: brid
 * reports at once; otherwise the info URL is asked again, and the answer either reloads the video
 * or ends in one reported error. The harness is kept in a field so the After method closes it.
 */
package com.valletia

import android.net.Uri
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestMedia
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class PlayerErrorsTest {
  private var harness: PlayerHarness? = null

  @After
  fun close() {
    harness?.close()
  }

  /**
   * PlayerErrorResolver delivers message, code and reason through its callback. The final !!
   * relies on resolve invoking that callback before it returns.
   */
  private fun resolve(cause: Throwable?): Triple<String, String?, String> {
    var result: Triple<String, String?, String>? = null
    PlayerErrorResolver(PlaybackException("failed", cause, PlaybackException.ERROR_CODE_UNSPECIFIED)) { message, code, reason ->
      result = Triple(message, code, reason)
    }.resolve()
    return result!!
  }

  /**
   * A 403 raised the way an HTTP data source raises it, with the headers each case needs. Its
   * message, Forbidden, becomes the reported message.
   */
  private fun httpError(headers: Map<String, List<String>>) = HttpDataSource.InvalidResponseCodeException(
    403, "Forbidden", null, headers, DataSpec(Uri.parse("https://cdn.example/v")), ByteArray(0)
  )

  @Test
  fun resolverMapsEachCauseToItsReason() {
    val badUrl = FileDataSource.FileDataSourceException("bad uri", null, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND)
    // A file-source failure maps to badUrl, with the exception's text as the message and no code.
    assertEquals(Triple(badUrl.toString(), null, "badUrl"), resolve(badUrl))
    // The X-Mnd-Stream-Denied-Code header value becomes the code. 5200 gives
    // videoHasProtectedContent, while 4100, or no header at all, gives videoNotPlayable.
    assertEquals(Triple("Forbidden", "5200", "videoHasProtectedContent"), resolve(httpError(mapOf("X-Mnd-Stream-Denied-Code" to listOf("5200")))))
    assertEquals(Triple("Forbidden", "4100", "videoNotPlayable"), resolve(httpError(mapOf("X-Mnd-Stream-Denied-Code" to listOf("4100")))))
    assertEquals(Triple("Forbidden", null, "videoNotPlayable"), resolve(httpError(emptyMap())))
    val other = IOException("reset")
    // Any other cause maps to streamingError.
    assertEquals(Triple(other.toString(), null, "streamingError"), resolve(other))
  }

  /**
   * Each onVideoError event as a triple of code, message and reason.
   */
  private fun PlayerHarness.errors() = eventsNamed("onVideoError").map { Triple(it.getString("code"), it.getString("message"), it.getString("reason")) }

  @Test
  fun bridReportsAPlaybackErrorAtOnce() {
    // With brid on, a 403 with the 5200 header is reported at once as code 0, message Client Error
    // and videoHasProtectedContent, without asking the info URL again.
    val h = PlayerHarness(media = { MockResponse().setResponseCode(403).setHeader("X-Mnd-Stream-Denied-Code", "5200") })
      .also { harness = it }.mount(brid = true)
    h.props("isPaused", false)

    h.await { h.errors().isNotEmpty() }
    assertEquals(listOf(Triple("0", "Client Error", "videoHasProtectedContent")), h.errors())
  }

  /** The first info answer lets play start; the media fails until the retries' answers say otherwise. */
  private fun retrying(retryAnswer: String, mediaAfterRetry: Boolean = false): PlayerHarness {
    // Counts info requests. The first comes from pressing play; later ones come from retries.
    val infoRequests = AtomicInteger()
    val h = PlayerHarness(
      info = {
        if (infoRequests.incrementAndGet() == 1) PlayerHarness.json("""{"status":200,"code":0,"retry_at":5}""")
        else PlayerHarness.json(retryAnswer)
      },
      media = { if (mediaAfterRetry && infoRequests.get() > 1) PlayerHarness.mp3(60) else MockResponse().setResponseCode(500) },
    ).also { harness = it }.mount()
    h.props("isPaused", false)
    return h
  }

  @Test
  fun retryAtZeroReportsOnTheNextAttempt() {
    val h = retrying("""{"status":503,"code":1234,"retry_at":0}""")

    h.await(20_000) { h.errors().isNotEmpty() }
    // An answer with retry_at 0 reports that answer's code, with Server Error and
    // videoNotPlayable, instead of scheduling another retry.
    assertEquals(listOf(Triple("1234", "Server Error", "videoNotPlayable")), h.errors())
    // the reporting attempt asks no more: the play's info request and the first retry's
    TestMedia.runMainLooperUntil(1500) { false }
    assertEquals(2, h.requests().count { it.contains("info=true") })
  }

  @Test
  fun aSuccessfulRetryReloadsTheVideo() {
    val h = retrying("""{"status":200,"code":0,"retry_at":5}""", mediaAfterRetry = true)

    h.await(20_000) { h.player.playbackState == Player.STATE_READY && h.player.playerError == null }
    assertEquals(emptyList<Triple<String?, String?, String?>>(), h.errors())
    // After the successful retry, the player is on the session URI the view holds and has no
    // error.
    assertEquals(h.view.videoUriWithSession, h.player.currentMediaItem!!.localConfiguration!!.uri.toString())
  }

  @Test
  fun failedRetriesSwitchToADirectUriAndTheLastOneReports() {
    val h = retrying("""{"status":503,"code":77,"retry_at":5}""")

    h.await(30_000) { h.errors().isNotEmpty() }
    assertEquals(listOf(Triple("77", "Server Error", "videoNotPlayable")), h.errors())
    val session = h.view.videoUriWithSession!!.substringAfter("session=")
    val infoRequests = mutableListOf<String>()
    // requests() removes what it reads from the server's queue, so the loop adds paths across
    // polls until twelve info requests have arrived: the one from play and eleven retries.
    h.await { infoRequests += h.requests().filter { it.contains("info=true") }; infoRequests.size >= 12 }
    val retries = infoRequests.drop(1)
    assertEquals(11, retries.size)
    // After the first retry, no info request carries the original session id.
    assertTrue(retries.drop(1).none { it.contains(session) })
  }

  @Test
  fun theSixthErrorAndAnInvalidUriReportAtOnce() {
    val h = PlayerHarness().also { harness = it }.mount()
    val controller = h.controller!!
    // The first five errors produce no event. The sixth reports once, as a streamingError with its
    // cause's text and code 0.
    repeat(6) { controller.onPlayerError(PlaybackException("lost", IOException("lost"), PlaybackException.ERROR_CODE_UNSPECIFIED)) }
    assertEquals(listOf(Triple("0", IOException("lost").toString(), "streamingError")), h.errors())
    h.close()

    val file = PlayerHarness().also { harness = it }.mount(uri = "file:///missing/video.mp4?id=1")
    file.props("isPaused", false)
    file.await { file.errors().isNotEmpty() }
    // A file URI that does not exist fails on play as badUrl with code 4236.
    assertEquals("4236" to "badUrl", file.errors().single().let { it.first to it.third })
  }

  @Test
  fun adErrorsReachJsAsAdErrors() {
    val h = PlayerHarness().also { harness = it }.mount()

    // An ad error event built here is handed straight to the controller, bypassing the ads loader.
    h.controller!!.onAdError(object : AdErrorEvent {
      override fun getError() = AdError(1009, "No ads in VAST response")
    })

    val error = h.eventsNamed("onAdError").single()
    assertEquals(listOf("1009", "No ads in VAST response", "adError"), listOf("code", "message", "reason").map { error.getString(it) })
    // Ad errors carry the IMA error code and message, the reason adError and isAdError set to
    // true.
    assertTrue(error.getBoolean("isAdError"))
  }
}
