/* Stand-in for the Dotmetrics SDK (audience measurement, not served here): a session that records
 * each tagged event in the log under the tag "Dotmetrics". */
package dotmetrics.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class DotmetricsSession {
    public DotmetricsSession(Context context) {
    }

    public void tagEvent(String name, Map<String, String> attributes) {
        Log.i(Dotmetrics.TAG, "event " + name + " " + new TreeMap<>(attributes));
    }
}
