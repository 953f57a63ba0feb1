/* Stand-in for React Native (the app's host, not served here): a map that native code sends to JS. */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
