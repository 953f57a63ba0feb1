/* Stand-in for React Native (the app's host, not served here): iterates the keys of a map from JS. */
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
