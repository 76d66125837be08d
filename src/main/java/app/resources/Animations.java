/*
 * Three animation resource ids, held as non-final public static ints.
 */
package app.resources;

public abstract class Animations {

    public static int anim_7f0b0002 = 0x7F0B0002;
    public static int anim_7f0b0027 = 0x7F0B0027;
    public static int anim_7f0b0033 = 0x7F0B0033;
}
