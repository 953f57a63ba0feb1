/* Stand-in for the start-up library the main activity attaches to (not served here). */
package startup;

import android.app.Activity;
import android.util.Log;

public class ActivityStartup {
    public static void attach(Activity activity) {
        Log.i("ActivityStartup", "attached " + activity.getClass().getSimpleName());
    }
}
