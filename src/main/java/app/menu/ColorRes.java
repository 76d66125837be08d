package app.menu;

/**
 * Color resource ids, which are not color values. Resolve each one through the Context before use,
 * and never pass the raw int where an ARGB color is expected.
 */
public abstract class ColorRes {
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
}
