/*
 * Style resource ids as non-final public static ints, each named style_ plus its value in
 * lowercase hex; all begin 0x7F13 and are positive.
 */
package app.resources;

public abstract class Styles {

    /**
     * The first eight, from 0x7F130105 up to 0x7F130142, include the largest value in the class
     * and are declared ahead of smaller ones.
     */
    public static int style_7f130105 = 0x7F130105;
    public static int style_7f13010c = 0x7F13010C;
    public static int style_7f13010d = 0x7F13010D;
    /**
     * 0x7F13010C through 0x7F130110 are five consecutive ids.
     */
    public static int style_7f13010e = 0x7F13010E;
    public static int style_7f13010f = 0x7F13010F;
    public static int style_7f130110 = 0x7F130110;
    public static int style_7f13012f = 0x7F13012F;
    public static int style_7f130142 = 0x7F130142;
    /**
     * A second ascending run starts at 0x7F130078 and ends at 0x7F1300FD, just below 0x7F130105,
     * so in value order it would come before all of the first eight.
     */
    public static int style_7f130078 = 0x7F130078;
    public static int style_7f130079 = 0x7F130079;
    public static int style_7f13007a = 0x7F13007A;
    public static int style_7f13007b = 0x7F13007B;
    public static int style_7f130084 = 0x7F130084;
    public static int style_7f130085 = 0x7F130085;
    public static int style_7f130086 = 0x7F130086;
    public static int style_7f130087 = 0x7F130087;
    public static int style_7f1300a6 = 0x7F1300A6;
    public static int style_7f1300a7 = 0x7F1300A7;
    public static int style_7f1300b2 = 0x7F1300B2;
    public static int style_7f1300b7 = 0x7F1300B7;
    public static int style_7f1300d3 = 0x7F1300D3;
    public static int style_7f1300d4 = 0x7F1300D4;
    public static int style_7f1300d5 = 0x7F1300D5;
    public static int style_7f1300dd = 0x7F1300DD;
    public static int style_7f1300e6 = 0x7F1300E6;
    public static int style_7f1300e7 = 0x7F1300E7;
    public static int style_7f1300e8 = 0x7F1300E8;
    public static int style_7f1300e9 = 0x7F1300E9;
    public static int style_7f1300ea = 0x7F1300EA;
    public static int style_7f1300eb = 0x7F1300EB;
    public static int style_7f1300f6 = 0x7F1300F6;
    public static int style_7f1300f7 = 0x7F1300F7;
    public static int style_7f1300fc = 0x7F1300FC;
    public static int style_7f1300fd = 0x7F1300FD;
}
