/*
 * Turns a media3 PlaybackException into a single callback of message, optional stream code and
 * reason, chosen by the type of its cause. File data source failures give BadUrl, and HTTP
 * response-code failures are examined further. Any other cause, null included, gives
 * StreamingError with the cause's toString, which is "null" when there is no cause.
 */
package com.valletia

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource

class PlayerErrorResolver(
  private val error: PlaybackException,
  private val callback: (message: String, code: String?, reason: String) -> Unit
) {
  private fun extractDeniedCode(exception: HttpDataSource.InvalidResponseCodeException): String? {
    return exception.headerFields["X-Mnd-Stream-Denied-Code"]?.firstOrNull()
  }

  public fun resolve() {
    Logger.debug("PlayerErrorResolver", "handleSourceError $error")

    when (val exception = error.cause) {
      is FileDataSource.FileDataSourceException -> callback(
        exception.toString(),
        null,
        PlayerErrorCode.BadUrl.value
      )

      is HttpDataSource.InvalidResponseCodeException -> {
        Logger.debug("PlayerErrorResolver", "headers: ${exception.headerFields}")

        val streamErrorCode = extractDeniedCode(exception)
        Logger.debug("PlayerErrorResolver", "streamErrorCode: $streamErrorCode")

        // Only a header value of exactly 5200 selects protected content. Any other value, or no
        // header, gives VideoNotPlayable, and the raw value or null is sent as the code.
        val reason = when (streamErrorCode) {
          "5200" -> PlayerErrorCode.VideoHasProtectedContent.value
          else -> PlayerErrorCode.VideoNotPlayable.value
        }

        callback(exception.responseMessage ?: "", streamErrorCode, reason)
      }

      else -> callback(
        exception.toString(),
        null,
        PlayerErrorCode.StreamingError.value
      )
    }
  }
}
