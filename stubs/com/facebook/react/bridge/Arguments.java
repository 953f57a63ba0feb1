/* Stand-in for React Native (the app's host, not served here): makes maps for JS. */
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
