/* Stand-in for React Native (the app's host, not served here): the activity that shows the React root view.
 * The JS side's views are added to the activity's content. */
package com.facebook.react;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {
    protected String getMainComponentName() {
        return null;
    }
}
