/* Stand-in for React Native (the app's host, not served here): makes a native view for a JS component and applies
 * its props. A new view gets the default of each boolean prop; then each key present in a batch
 * goes to the @ReactProp setter of that name (a null value gives the setter's default), and
 * onAfterUpdateTransaction runs. onDropViewInstance is where the host hands back a view it dropped. */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> implements NativeModule {
    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void onDropViewInstance(T view) {
    }

    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && method.getParameterTypes()[1] == boolean.class) {
                invoke(method, view, prop.defaultBoolean());
            }
        }
        return view;
    }

    public void updateProperties(T view, ReadableMap props) {
        ReadableMapKeySetIterator keys = props.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            for (Method method : getClass().getMethods()) {
                ReactProp prop = method.getAnnotation(ReactProp.class);
                if (prop != null && prop.name().equals(key)) {
                    invoke(method, view, propValue(props, key, method.getParameterTypes()[1], prop));
                }
            }
        }
        onAfterUpdateTransaction(view);
    }

    private static Object propValue(ReadableMap props, String key, Class<?> type, ReactProp prop) {
        boolean isNull = props.getType(key) == ReadableType.Null;
        if (type == boolean.class) return isNull ? prop.defaultBoolean() : props.getBoolean(key);
        if (isNull) return null;
        if (type == String.class) return props.getString(key);
        return props.getMap(key);
    }

    private void invoke(Method method, T view, Object value) {
        try {
            method.invoke(this, view, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Error while updating property of " + getName(), e.getCause());
        }
    }
}
