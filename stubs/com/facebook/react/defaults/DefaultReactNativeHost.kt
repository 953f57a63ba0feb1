/* Stand-in for React Native (the app's host, not served here): the default host settings. */
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

abstract class DefaultReactNativeHost protected constructor(application: Application) :
  ReactNativeHost(application) {
  open val isNewArchEnabled: Boolean
    get() = false

  open val isHermesEnabled: Boolean?
    get() = true
}
