/* Stand-in for React Native (the app's host, not served here): a manager of views that hold children. */
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}
