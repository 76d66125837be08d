package b9;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen set-up shared by the app's full-screen pages: keeps the given activity in portrait.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void setup(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
