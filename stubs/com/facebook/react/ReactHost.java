/* Stand-in for React Native (the app's host, not served here): the host of the React instance. */
package com.facebook.react;

public interface ReactHost {
}
