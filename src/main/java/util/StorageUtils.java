package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one store for its own settings (database copy flags and stored database versions),
 * kept in a single private preferences file.
 */
public final class StorageUtils {

    private static final String FILE = "biblia_prefs";

    private StorageUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** A key that was never set reads as false. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** A key that was never set reads as 0. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }
}
