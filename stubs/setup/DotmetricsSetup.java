/* Stand-in for the Dotmetrics SDK's setup (audience measurement, not served here). */
package setup;

import android.content.Context;
import android.util.Log;

public class DotmetricsSetup {
    public DotmetricsSetup(Context context) {
    }

    public void prepare() {
        Log.i("Dotmetrics", "setup prepared");
    }
}
