/*
 * Collects int color ids as public static fields: a run of literal numbers, then fields read from
 * the generated R.color table, then alias fields that repeat some of those values under other
 * names. Every field is non-final and gets its value once, at class initialization. An alias
 * therefore holds a copy and does not follow a later reassignment of the field it mirrors, since
 * each one reads R.color directly rather than the field above it.
 */
package app.menu;

import com.dortaria.biblia.R;

public abstract class ColorRes {
    /**
     * These hold fixed numbers written in source rather than values read from R.
     */
    public static int color_a = 2131099683;
    public static int color_b = 2131099684;
    public static int color_c = 2131099687;
    public static int color_d = 2131099688;
    public static int color_e = 2131099689;
    public static int color_f = 2131099697;
    public static int color_g = 2131099752;
    public static int color_h = 2131099753;
    public static int color_i = 2131099762;
    public static int color_j = 2131099777;
    public static int color_k = 2131099778;
    public static int color_l = 2131099780;
    public static int color_m = 2131099838;
    public static int color_n = 2131100501;
    public static int color_o = 2131100515;
    public static int color_p = 2131100539;
    public static int color_q = 2131100542;
    public static int color_r = 2131100543;
    /**
     * From here on, each value is taken from R.color when the class initializes.
     */
    public static int statusBar = R.color.statusBar;
    public static int statusBarColorLight = R.color.statusBarColorLight;
    public static int textColor = R.color.textColor;
    public static int textBackground = R.color.textBackground;
    public static int selected_background = R.color.selected_background;
    public static int selected_text = R.color.selected_text;
    public static int normal_text = R.color.normal_text;
    public static int statusBarReflexiones = R.color.statusBarReflexiones;
    public static int icon_tint = R.color.icon_tint;
    public static int primary = R.color.primary;
    public static int verse_title = R.color.verse_title;
    public static int splashStatusBar = R.color.splashStatusBar;
    public static int statusBarNotificaciones = R.color.statusBarNotificaciones;
    public static int audioStatusBar = R.color.audioStatusBar;
    public static int refreshColorPrimary = R.color.refreshColorPrimary;
    public static int refreshColorSecondary = R.color.refreshColorSecondary;
    public static int refreshColorTertiary = R.color.refreshColorTertiary;
    public static int refreshColorQuaternary = R.color.refreshColorQuaternary;
    /**
     * The swipe_* fields hold the same four R.color values as the refreshColor* fields above;
     * reassigning one set leaves the other unchanged.
     */
    public static int swipe_primary = R.color.refreshColorPrimary;
    public static int swipe_secondary = R.color.refreshColorSecondary;
    public static int swipe_tertiary = R.color.refreshColorTertiary;
    public static int swipe_quaternary = R.color.refreshColorQuaternary;
    /**
     * REFRESH_1 to REFRESH_4 are a third copy of the same four refresh colors, in the same order.
     */
    public static int REFRESH_1 = R.color.refreshColorPrimary;
    public static int REFRESH_2 = R.color.refreshColorSecondary;
    public static int REFRESH_3 = R.color.refreshColorTertiary;
    public static int REFRESH_4 = R.color.refreshColorQuaternary;
    /**
     * Equal to statusBar, but read from R.color.statusBar on its own rather than from that field.
     */
    public static int STATUS_BAR = R.color.statusBar;
}
