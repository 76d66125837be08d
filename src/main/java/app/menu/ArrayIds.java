/*
 * Groups three public static int values; none is final, so each can be reassigned at runtime.
 */
package app.menu;

public abstract class ArrayIds {
    public static int array_a = 2130903040;
    public static int array_b = 2130903041;
    public static int array_c = 2130903042;
}
