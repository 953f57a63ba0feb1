/*
 * Registers the app's own React Native pieces: the native module DotmetricsModule and the view
 * manager RNVideoPlayerViewManager. AppStartTest expects this package to be the last one in the
 * host's package list.
 */
package localmodules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.jalvetro.dotmetrics.DotmetricsModule
import com.valletia.RNVideoPlayerViewManager

/**
 * The app's own native modules and view managers.
 */
class LocalModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(DotmetricsModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*>> =
    listOf(RNVideoPlayerViewManager())
}
