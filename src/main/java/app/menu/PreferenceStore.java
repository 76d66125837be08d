/*
 * Reads and writes boolean flags in the private SharedPreferences file named "Prefer", opening it
 * on each call through the stored context.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public Boolean getPreference(String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("Prefer", Context.MODE_PRIVATE);
        // A key that was never written reads as true.
        return sharedPref.getBoolean(key, true);
    }

    public void setPreference(String key, Boolean item) {
        SharedPreferences sharedPref = context.getSharedPreferences("Prefer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, item);
        // apply writes to disk asynchronously, but getPreference sees the new value immediately
        // from memory.
        editor.apply();
    }
}
