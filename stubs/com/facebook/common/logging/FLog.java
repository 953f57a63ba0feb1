/* Stand-in for React Native's logger (not served here): writes to the Android log. */
package com.facebook.common.logging;

import android.util.Log;

public class FLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
