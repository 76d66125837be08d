/*
 * Returns the lowest four bits of an int, so 0x3A gives 0xA.
 */
package app.util;

public abstract class Nibbles {
    public static int lowNibble(int v) {
        return v >> 0 & 0xf;
    }
}
