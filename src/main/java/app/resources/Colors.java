/*
 * Color resource ids as public static ints read through the class name; each name is color_ plus
 * its value in lowercase hex, so color_7f060086 holds 0x7F060086.
 */
package app.resources;

public abstract class Colors {

    /**
     * Not final, so these are not constant expressions and cannot be switch case labels.
     */
    public static int color_7f060086 = 0x7F060086;
    public static int color_7f0600a2 = 0x7F0600A2;
    public static int color_7f0600a6 = 0x7F0600A6;
    public static int color_7f0600a7 = 0x7F0600A7;
    public static int color_7f0600a8 = 0x7F0600A8;
    public static int color_7f0600a9 = 0x7F0600A9;
    public static int color_7f060310 = 0x7F060310;
    public static int color_7f060311 = 0x7F060311;
    public static int color_7f060312 = 0x7F060312;
    public static int color_7f060313 = 0x7F060313;
    public static int color_7f060314 = 0x7F060314;
    public static int color_7f060319 = 0x7F060319;
    public static int color_7f060332 = 0x7F060332;
    public static int color_7f06034d = 0x7F06034D;
    public static int color_7f06034e = 0x7F06034E;
    public static int color_7f060351 = 0x7F060351;
}
