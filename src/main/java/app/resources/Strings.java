/*
 * String resource ids held as public static int fields and read through the class name; each name
 * is string_ plus its value in lowercase hex, so string_7f14041e holds 0x7F14041E. All values
 * begin 0x7F14 and are positive ints. Being non-final, they cannot serve as switch labels or
 * annotation values.
 */
package app.resources;

public abstract class Strings {

    /**
     * Not sorted: 0x7F14041E is declared before the smaller 0x7F14041A.
     */
    public static int string_7f14041e = 0x7F14041E;
    public static int string_7f14041a = 0x7F14041A;
    /**
     * Values ascend from here to 0x7F140474, the largest in the class.
     */
    public static int string_7f14041f = 0x7F14041F;
    public static int string_7f140424 = 0x7F140424;
    public static int string_7f140425 = 0x7F140425;
    public static int string_7f140426 = 0x7F140426;
    public static int string_7f140428 = 0x7F140428;
    public static int string_7f14042b = 0x7F14042B;
    public static int string_7f14042c = 0x7F14042C;
    public static int string_7f14042d = 0x7F14042D;
    public static int string_7f140445 = 0x7F140445;
    public static int string_7f140446 = 0x7F140446;
    public static int string_7f140450 = 0x7F140450;
    public static int string_7f140451 = 0x7F140451;
    public static int string_7f140452 = 0x7F140452;
    public static int string_7f140468 = 0x7F140468;
    public static int string_7f140470 = 0x7F140470;
    public static int string_7f140474 = 0x7F140474;
    /**
     * A second ascending run starts at 0x7F140122 and reaches 0x7F140418, still below both opening
     * fields, so value order differs from declaration order.
     */
    public static int string_7f140122 = 0x7F140122;
    public static int string_7f14016d = 0x7F14016D;
    public static int string_7f14019d = 0x7F14019D;
    public static int string_7f1401d3 = 0x7F1401D3;
    public static int string_7f1401dd = 0x7F1401DD;
    public static int string_7f140202 = 0x7F140202;
    public static int string_7f140300 = 0x7F140300;
    /**
     * Seven consecutive ids, 0x7F140341 through 0x7F140347, start here.
     */
    public static int string_7f140341 = 0x7F140341;
    public static int string_7f140342 = 0x7F140342;
    public static int string_7f140343 = 0x7F140343;
    public static int string_7f140344 = 0x7F140344;
    public static int string_7f140345 = 0x7F140345;
    public static int string_7f140346 = 0x7F140346;
    public static int string_7f140347 = 0x7F140347;
    public static int string_7f140349 = 0x7F140349;
    public static int string_7f14034a = 0x7F14034A;
    public static int string_7f14034b = 0x7F14034B;
    public static int string_7f14035c = 0x7F14035C;
    public static int string_7f14038c = 0x7F14038C;
    public static int string_7f1403d4 = 0x7F1403D4;
    public static int string_7f1403d6 = 0x7F1403D6;
    public static int string_7f1403d9 = 0x7F1403D9;
    public static int string_7f140403 = 0x7F140403;
    public static int string_7f140404 = 0x7F140404;
    public static int string_7f14040c = 0x7F14040C;
    public static int string_7f140418 = 0x7F140418;
}
