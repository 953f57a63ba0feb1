/*
 * Exposes the Dotmetrics analytics SDK to React Native JavaScript. init and tcfInit each run
 * DotmetricsSetup.prepare, start the SDK with the MainApplication and clear opt-out.
 * tagPageViewWithAttributes turns a JavaScript map into string attributes and sends them as a
 * "PageView" event through a new DotmetricsSession. The enable and disable methods toggle opt-out
 * and report failures to a JavaScript callback as a map built by extractExceptionDetails. Init and
 * tagging failures are only logged.
 */
package com.jalvetro.dotmetrics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.jalvetro.MainApplication;

import dotmetrics.analytics.Dotmetrics;
import dotmetrics.analytics.DotmetricsSession;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import setup.DotmetricsSetup;

public class DotmetricsModule extends ReactContextBaseJavaModule{

    public DotmetricsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this string, so changing it breaks lookups on the
        // JavaScript side.
        return "DotmetricsModule";
    }

    @ReactMethod
    public void init() {
    try {
        new DotmetricsSetup(getReactApplicationContext()).prepare();
        // The cast needs the application context to be MainApplication; otherwise a
        // ClassCastException is thrown after prepare has already run, and the catch only logs it.
        Dotmetrics.init(((MainApplication) getReactApplicationContext().getApplicationContext()));
        Dotmetrics.setOptOut(false, getReactApplicationContext());
        Log.d(getName(), "Dotmetrics init: successfull");
    } catch (Exception e) {
        Log.d(getName(), "Dotmetrics init error: " + e.getMessage());
    }
}

@ReactMethod
public void tcfInit() {
    try {
        new DotmetricsSetup(getReactApplicationContext()).prepare();
        // Differs from init only in calling tcfInit with a true flag; the cast and error handling
        // are the same.
        Dotmetrics.tcfInit(((MainApplication) getReactApplicationContext().getApplicationContext()), true);
        Dotmetrics.setOptOut(false, getReactApplicationContext());
        Log.d(getName(), "Dotmetrics tcf init: successfull");
    } catch (Exception e) {
        Log.d(getName(), "Dotmetrics tcf init error: " + e.getMessage());
    }
}

@ReactMethod
public void tagPageViewWithAttributes(ReadableMap readableMap) {
    try {
        Context context = getCurrentActivity();
        // getCurrentActivity returns null when no activity is attached; this turns that into an
        // exception, so the catch logs it and no event is sent.
        Objects.requireNonNull(context);
        DotmetricsSession session = new DotmetricsSession(context);
        Log.d(getName(), "Dotmetrics session" + session);
        Log.d(getName(), "Sending Dotmetrics PageView...");
        Map<String, String> attributes = new HashMap<>();

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // Only String, Number, Boolean and Array values are kept; Null and Map values are
            // dropped without notice. Numbers go through getDouble, so 3 becomes "3.0".
            if (readableMap.getType(key) == ReadableType.String) {
                attributes.put(key, readableMap.getString(key));
            } else if (readableMap.getType(key) == ReadableType.Number) {
                attributes.put(key, String.valueOf(readableMap.getDouble(key)));
            } else if (readableMap.getType(key) == ReadableType.Boolean) {
                attributes.put(key, String.valueOf(readableMap.getBoolean(key)));
            } else if (readableMap.getType(key) == ReadableType.Array) {
                attributes.put(key, readableMap.getArray(key).toString());
            }
        }

        Log.d(getName(), "ReadableMapKeySetIterator:" + iterator);
        Log.d(getName(), "Attribtues:" + attributes);
        session.tagEvent("PageView", attributes);
        Log.d(getName(), "Dotmetrics PageView Successfully sent!");
    } catch (Exception e) {
        Log.d(getName(), "tagPageViewWithAttributes error: " + e.getMessage());
    }
}


@ReactMethod
public void enableAudienceMeasurements(Callback callback) {
    try {
        Log.d(getName(), "Enabling audience measurement -> Dotmetrics");
        // If no activity is attached, getCurrentActivity is null and the resulting exception goes
        // to the callback.
        Dotmetrics.setOptOut(false, getCurrentActivity().getApplication());
    } catch (Exception e) {
        // The callback is invoked only on failure; on success it is never called.
        callback.invoke(extractExceptionDetails(e));
    }
}

@ReactMethod
public void disableAudienceMeasurements(Callback callback) {
    try {
        Dotmetrics.setOptOut(true, getReactApplicationContext());
        Log.d(getName(), "Disabling audience measurement -> Dotmetrics ");
    } catch (Exception e) {
        callback.invoke(extractExceptionDetails(e));
    }
}

/**
 * Builds the map passed to JavaScript callbacks: the exception's simple class name, its message
 * (which may be null) and its full stack trace as text.
 */
private WritableMap extractExceptionDetails(Exception error) {
    WritableMap errorMap = Arguments.createMap();
    errorMap.putString("name", error.getClass().getSimpleName());
    errorMap.putString("message", error.getMessage());
    errorMap.putString("stack", Log.getStackTraceString(error));

    return errorMap;
}
}
