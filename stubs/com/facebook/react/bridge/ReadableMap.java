/* Stand-in for React Native (the app's host, not served here): a map passed from JS. */
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    ReadableType getType(String name);

    String getString(String name);

    double getDouble(String name);

    boolean getBoolean(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    ReadableMapKeySetIterator keySetIterator();
}
