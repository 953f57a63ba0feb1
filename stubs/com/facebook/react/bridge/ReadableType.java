/* Stand-in for React Native (the app's host, not served here): the type of a value passed from JS. */
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
