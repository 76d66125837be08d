/*
 * Lists six public static int values with consecutive numbers; each is non-final and can be
 * reassigned.
 */
package app.menu;

public abstract class PluralsIds {
    public static int plurals_a = 2131689472;
    public static int plurals_b = 2131689473;
    public static int plurals_c = 2131689474;
    public static int plurals_d = 2131689475;
    public static int plurals_e = 2131689476;
    public static int plurals_f = 2131689477;
}
