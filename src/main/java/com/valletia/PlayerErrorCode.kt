/*
 * Error reasons, each mapped to the string that PlayerErrorResolver passes as its reason.
 */
package com.valletia

enum class PlayerErrorCode(val value: String) {
  StreamingError("streamingError"),
  AdError("adError"),
  BadUrl("badUrl"),
  VideoNotPlayable("videoNotPlayable"),
  VideoHasProtectedContent("videoHasProtectedContent")
}
