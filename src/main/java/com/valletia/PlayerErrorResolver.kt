package com.valletia

import datasource.HttpSource
import datasource.UriSource
import lists.ListAccess
import playback.PlayerError

class PlayerErrorResolver(
  private val error: PlayerError,
  private val callback: (message: String, code: String?, reason: String) -> Unit
) {
  companion object
  
  private fun extractDeniedCode(exception: HttpSource.ResponseCodeException): String? {
    val headers = exception.headers
    // A missing header yields a null code.
    val values = headers["X-Mnd-Stream-Denied-Code"] ?: return null
    val l = values as List<String?>
    return ListAccess.elementOrNull(l)
  }

  public fun resolve() {
    Logger.debug("PlayerErrorResolver", "handleSourceError $error")

    // Source errors map to badUrl, HTTP errors to a denied code, and anything else to
    // streamingError.
    when (val exception = error.cause) {
      is UriSource.SourceException -> callback(
        exception.toString(),
        null,
        PlayerErrorCode.BadUrl.value
      )

      is HttpSource.ResponseCodeException -> {
        Logger.debug("PlayerErrorResolver", "headers: ${exception.headers}")

        val streamErrorCode = extractDeniedCode(exception)
        Logger.debug("PlayerErrorResolver", "streamErrorCode: $streamErrorCode")

        // Only "5200" means protected content; any other code, or none, means not playable.
        val reason = when (streamErrorCode) {
          "5200" -> PlayerErrorCode.VideoHasProtectedContent.value
          else -> PlayerErrorCode.VideoNotPlayable.value
        }

        // A missing response message is sent as an empty string; the code may be null.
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
