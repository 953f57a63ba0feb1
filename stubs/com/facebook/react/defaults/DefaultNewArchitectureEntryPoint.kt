/* Stand-in for React Native (the app's host, not served here): the New Architecture entry point. No native library is
 * loaded here; load() records that it ran. */
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  var fabricEnabled: Boolean = false
    private set

  @JvmStatic
  fun load() {
    fabricEnabled = true
  }
}
