package app.menu;

import com.dortaria.biblia.R;

/**
 * Font resource ids, loaded through ResourcesCompat.
 */
public abstract class FontIds {
    public static int appFont = R.font.app_font;
}
