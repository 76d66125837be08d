/*
 * Raw resource ids as non-final public static ints, each named raw_ plus its value in lowercase
 * hex, all positive and beginning 0x7F0D.
 */
package app.resources;

public abstract class Raws {

    /**
     * The first three, 0x7F0D009B, 0x7F0D00A3 and 0x7F0D00A4, are the highest values in the class,
     * yet they are declared first.
     */
    public static int raw_7f0d009b = 0x7F0D009B;
    public static int raw_7f0d00a3 = 0x7F0D00A3;
    public static int raw_7f0d00a4 = 0x7F0D00A4;
    /**
     * An ascending run starts here at 0x7F0D0061 and ends at 0x7F0D009A, one below the first
     * field, so by value all of these come before the three above.
     */
    public static int raw_7f0d0061 = 0x7F0D0061;
    public static int raw_7f0d0065 = 0x7F0D0065;
    public static int raw_7f0d0066 = 0x7F0D0066;
    public static int raw_7f0d0068 = 0x7F0D0068;
    public static int raw_7f0d0069 = 0x7F0D0069;
    public static int raw_7f0d006a = 0x7F0D006A;
    public static int raw_7f0d006b = 0x7F0D006B;
    public static int raw_7f0d006c = 0x7F0D006C;
    public static int raw_7f0d006d = 0x7F0D006D;
    public static int raw_7f0d006e = 0x7F0D006E;
    public static int raw_7f0d006f = 0x7F0D006F;
    public static int raw_7f0d007c = 0x7F0D007C;
    public static int raw_7f0d007d = 0x7F0D007D;
    public static int raw_7f0d007e = 0x7F0D007E;
    public static int raw_7f0d0080 = 0x7F0D0080;
    public static int raw_7f0d0081 = 0x7F0D0081;
    public static int raw_7f0d0082 = 0x7F0D0082;
    public static int raw_7f0d008b = 0x7F0D008B;
    public static int raw_7f0d008c = 0x7F0D008C;
    public static int raw_7f0d008d = 0x7F0D008D;
    public static int raw_7f0d008f = 0x7F0D008F;
    public static int raw_7f0d0091 = 0x7F0D0091;
    public static int raw_7f0d0094 = 0x7F0D0094;
    public static int raw_7f0d0095 = 0x7F0D0095;
    public static int raw_7f0d0098 = 0x7F0D0098;
    public static int raw_7f0d009a = 0x7F0D009A;
}
