/*
 * Holds one public static int; it is not final, so any code may reassign it.
 */
package app.menu;

public abstract class AnimatorIds {
    public static int animator_a = 2131296257;
}
