/* Stand-in for React Native (the app's host, not served here): shared constants. */
package com.facebook.react.common;

public class ReactConstants {
    public static final String TAG = "ReactNative";
}
