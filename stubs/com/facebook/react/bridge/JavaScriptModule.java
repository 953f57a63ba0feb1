/* Stand-in for React Native (the app's host, not served here): a module of the JS side that native code calls. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
