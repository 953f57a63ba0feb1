/* Stand-in for React Native (the app's host, not served here): the context shared by modules and views. The JS
 * side's modules are the objects registered with registerJSModule. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final Map<Class<?>, JavaScriptModule> mJSModules = new HashMap<>();
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public ReactContext(Context base) {
        super(base);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Returns the object registered for the interface, or null when none is, where React
        // Native's context hands out a proxy that calls into the JS runtime.
        return jsInterface.cast(mJSModules.get(jsInterface));
    }

    public <T extends JavaScriptModule> void registerJSModule(Class<T> jsInterface, T module) {
        mJSModules.put(jsInterface, module);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        // React Native calls onHostResume at once on a listener added while the host is resumed,
        // but here it is only stored.
        mLifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : mLifecycleEventListeners) listener.onHostResume();
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) listener.onHostPause();
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) listener.onHostDestroy();
        mCurrentActivity = new WeakReference<>(null);
    }
}
