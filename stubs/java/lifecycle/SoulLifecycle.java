/* Stand-in for the billing SDK's lifecycle reports: it logs what it would report. */
package lifecycle;

import android.app.Activity;
import android.util.Log;

public class SoulLifecycle {
    public static void onResume(Activity activity) {
        Log.i("SoulLifecycle", "resume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i("SoulLifecycle", "pause " + activity.getLocalClassName());
    }
}
