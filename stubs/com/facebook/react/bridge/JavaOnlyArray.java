/* Stand-in for React Native (the app's host, not served here): an array backed by a Java list. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
    private final List<Object> mBackingList;

    public static JavaOnlyArray of(Object... values) {
        return new JavaOnlyArray(Arrays.asList(values));
    }

    private JavaOnlyArray(List<Object> values) {
        mBackingList = new ArrayList<>(values);
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public String getString(int index) {
        return (String) mBackingList.get(index);
    }

    @Override
    public String toString() {
        return mBackingList.toString();
    }
}
