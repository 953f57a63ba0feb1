/* Stand-in for React Native (the app's host, not served here): a JS callback. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
