/*
 * Holds one plurals resource id, 0x7F110000, in a non-final static field.
 */
package app.resources;

public abstract class Plurals {

    public static int plurals_7f110000 = 0x7F110000;
}
