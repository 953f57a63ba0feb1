/* Stand-in for the Dotmetrics SDK (audience measurement, not served here): records what it is
 * given in the log under the tag "Dotmetrics". */
package dotmetrics.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class Dotmetrics {
    static final String TAG = "Dotmetrics";

    public static void init(Application application) {
        Log.i(TAG, "init");
    }

    public static void tcfInit(Application application, boolean tcfEnabled) {
        Log.i(TAG, "tcfInit " + tcfEnabled);
    }

    public static void setOptOut(boolean optOut, Context context) {
        Log.i(TAG, "optOut " + optOut);
    }
}
