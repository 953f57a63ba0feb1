/* Stand-in for SoLoader (React Native's native library loader, not served here). No native
 * library loads on this JVM; init records that it ran. */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static boolean initialized;

    public static void init(Context context, ExternalSoMapping mapping) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
