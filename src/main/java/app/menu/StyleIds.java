/*
 * Holds two public static int values; neither is final, so both can be reassigned.
 */
package app.menu;

public abstract class StyleIds {
    public static int style_a = 2132017465;
    public static int style_b = 2132017715;
}
