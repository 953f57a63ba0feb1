/* Stand-in for React Native (the app's host, not served here): makes the one ReactHost of the process. */
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
  private var reactHost: ReactHost? = null

  @JvmStatic
  fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
    reactHost ?: object : ReactHost {}.also { reactHost = it }
}
