/*
 * Sends debug, error and info messages to Android Log only while the compile-time ENABLED flag is
 * true.
 */
package com.valletia

import android.util.Log

internal object Logger {
  private const val ENABLED = false

  fun debug(tag: String, message: String) {
    if (ENABLED) Log.d(tag, message)
  }

  fun error(tag: String, message: String) {
    if (ENABLED) Log.e(tag, message)
  }

  fun info(tag: String, message: String) {
    if (ENABLED) Log.i(tag, message)
  }
}
