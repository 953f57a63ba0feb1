package com.jalvetro

import com.facebook.react.ReactActivity

/**
 * The React activity; JS registers its root component under the app's name.
 */
open class MainActivity : ReactActivity() {
  override fun getMainComponentName(): String = BuildConfig.APP
}
