package app.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

/**
 * Colours of the Bible screens, as "#rrggbb" strings for Color.parseColor, indexed by a book's
 * division (id_divider 0..9), and the stored "app"/"theme" (0 light, 1 dark) applied to a screen.
 */
public class ThemeColors {

    private static final String[] LIGHT = {"#8e24aa", "#1e88e5", "#00897b", "#e53935", "#f4511e",
            "#3949ab", "#43a047", "#6d4c41", "#d81b60", "#546e7a"};

    private static final String[] DARK = {"#ce93d8", "#90caf9", "#80cbc4", "#ef9a9a", "#ffab91",
            "#9fa8da", "#a5d6a7", "#bcaaa4", "#f48fb1", "#b0bec5"};

    static int theme(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("theme", 0);
    }

    /** Accent of a division in the reader and search results, lighter in the dark theme. */
    public static String[] getColors(Context context) {
        return theme(context) == 1 ? DARK : LIGHT;
    }

    /** Background of a book's initials badge (white text on it). */
    public static String[] getBookColors(Context context) {
        return LIGHT;
    }

    /** Colour of a verse reference in the bookmark lists. */
    public static String[] getVerseColors(Context context) {
        return getColors(context);
    }

    /** Paints the window dark or light after the stored theme. */
    public static void applyTheme(Activity activity) {
        activity.getWindow().getDecorView().setBackgroundColor(
                theme(activity) == 1 ? Color.parseColor("#212121") : Color.WHITE);
    }
}
