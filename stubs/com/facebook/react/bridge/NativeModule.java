/* Stand-in for React Native (the app's host, not served here): a native module, found by its name. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
