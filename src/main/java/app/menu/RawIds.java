/*
 * Holds one public static int; it is not final, so any code may reassign it.
 */
package app.menu;

public abstract class RawIds {
    public static int raw_a = 2131755008;
}
