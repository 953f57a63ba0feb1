/* Stand-in for React Native (the app's host, not served here): an application that holds the React hosts. */
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost

  val reactHost: ReactHost?
}
