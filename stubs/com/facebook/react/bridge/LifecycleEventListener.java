/* Stand-in for React Native (the app's host, not served here): the host activity's lifecycle. */
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
