/*
 * Application entry point that hosts React Native with the New Architecture and Hermes enabled and
 * developer support turned off. The host loads the autolinked packages plus LocalModulesPackage
 * and uses the JS main module "index". reactHost is built from that same host on each access.
 */
package com.jalvetro

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import localmodules.LocalModulesPackage

class MainApplication : Application(), ReactApplication {

  private val nativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {

    override fun getPackages(): List<ReactPackage> {
        val packages = PackageList(this).packages
        packages.add(LocalModulesPackage())
        return packages
    }

    override fun getJSMainModuleName(): String = "index"

    override fun getUseDeveloperSupport(): Boolean = false

    override val isNewArchEnabled: Boolean = true

    override val isHermesEnabled: Boolean = true
  }

  override val reactNativeHost: ReactNativeHost
    get() = nativeHost

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // SoLoader must be initialised with the merged library mapping before the New Architecture
    // entry point loads its native libraries.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    // Load the native entry point for the New Architecture.
    DefaultNewArchitectureEntryPoint.load()
  }
}
