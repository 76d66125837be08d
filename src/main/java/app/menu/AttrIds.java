/*
 * Holds two public static int values with consecutive numbers; neither is final, so both can be
 * reassigned.
 */
package app.menu;

public abstract class AttrIds {
    public static int attr_a = 2130771992;
    public static int attr_b = 2130771993;
}
