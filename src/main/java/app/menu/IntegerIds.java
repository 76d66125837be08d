/*
 * Holds one public static int; it is not final, so any code may reassign it.
 */
package app.menu;

public abstract class IntegerIds {
    public static int integer_a = 2131034117;
}
