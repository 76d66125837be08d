package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How the verse-to-image card is drawn, read from the app's "app" preferences. A key that was never
 * written reads as the card's plain form: footer and reference shown, the text quoted, verses not
 * compacted.
 */
public final class VerseSettings {
    private VerseSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static boolean isFooterVisible(Context context) {
        return prefs(context).getBoolean("imageFooter", true);
    }

    public static boolean isQuotedText(Context context) {
        return prefs(context).getBoolean("imageQuoted", true);
    }

    public static boolean isReferenceVisible(Context context) {
        return prefs(context).getBoolean("imageReference", true);
    }

    public static boolean isCompactMode(Context context) {
        return prefs(context).getBoolean("imageCompact", false);
    }

    /**
     * Remembers that a preview with selected verses has been drawn at least once.
     */
    public static void markPreviewUsed(Context context) {
        prefs(context).edit().putBoolean("imagePreviewUsed", true).apply();
    }
}
