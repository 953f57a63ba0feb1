/*
 * Records a deadline 60 seconds after the latest refresh call, measured on the wall clock.
 */
package com.valletia

import java.util.concurrent.TimeUnit

class SessionTimer {
  private var expiresAtMs = 0L

  companion object {
    private val timeoutMs = TimeUnit.SECONDS.toMillis(60)
  }

  fun refresh() {
    expiresAtMs = System.currentTimeMillis() + timeoutMs
  }
}
