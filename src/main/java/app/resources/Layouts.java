/*
 * Layout resource ids held as public static int fields and read through the class name. Each name
 * is layout_ plus its own value in lowercase hex, so layout_7f0401d6 holds 0x7F0401D6. Every value
 * begins 0x7F04 and stays below 0x80000000, so all are positive ints. The fields are not final, so
 * any assignment changes what later readers get, and none is a constant expression usable in a
 * switch label or annotation.
 */
package app.resources;

public abstract class Layouts {

    /**
     * Declared order is not value order: 0x7F0401D6 is followed by 0x7F0404DB and then 0x7F0401F6.
     */
    public static int layout_7f0401d6 = 0x7F0401D6;
    /**
     * This is the largest layout id in the class.
     */
    public static int layout_7f0404db = 0x7F0404DB;
    public static int layout_7f0401f6 = 0x7F0401F6;
    /**
     * From here, values ascend without interleaving from 0x7F040256 up to 0x7F04035C.
     */
    public static int layout_7f040256 = 0x7F040256;
    public static int layout_7f040257 = 0x7F040257;
    public static int layout_7f0402d0 = 0x7F0402D0;
    public static int layout_7f040304 = 0x7F040304;
    public static int layout_7f040305 = 0x7F040305;
    public static int layout_7f040312 = 0x7F040312;
    public static int layout_7f040318 = 0x7F040318;
    public static int layout_7f04031a = 0x7F04031A;
    public static int layout_7f04031d = 0x7F04031D;
    public static int layout_7f040322 = 0x7F040322;
    public static int layout_7f040324 = 0x7F040324;
    public static int layout_7f040327 = 0x7F040327;
    public static int layout_7f040328 = 0x7F040328;
    public static int layout_7f04034c = 0x7F04034C;
    public static int layout_7f04034f = 0x7F04034F;
    public static int layout_7f040350 = 0x7F040350;
    public static int layout_7f040352 = 0x7F040352;
    public static int layout_7f040353 = 0x7F040353;
    public static int layout_7f040354 = 0x7F040354;
    public static int layout_7f040355 = 0x7F040355;
    public static int layout_7f040356 = 0x7F040356;
    public static int layout_7f04035a = 0x7F04035A;
    public static int layout_7f04035b = 0x7F04035B;
    public static int layout_7f04035c = 0x7F04035C;
    /**
     * Two ascending runs alternate from here to the end: lower values starting at 0x7F040039 on
     * this and every other line, and higher ones starting at 0x7F04035E on the lines between.
     */
    public static int layout_7f040039 = 0x7F040039;
    public static int layout_7f04035e = 0x7F04035E;
    public static int layout_7f040044 = 0x7F040044;
    public static int layout_7f04035f = 0x7F04035F;
    public static int layout_7f04005d = 0x7F04005D;
    public static int layout_7f040361 = 0x7F040361;
    public static int layout_7f040080 = 0x7F040080;
    public static int layout_7f040362 = 0x7F040362;
    public static int layout_7f040082 = 0x7F040082;
    public static int layout_7f040385 = 0x7F040385;
    public static int layout_7f040084 = 0x7F040084;
    public static int layout_7f040386 = 0x7F040386;
    public static int layout_7f040085 = 0x7F040085;
    public static int layout_7f040389 = 0x7F040389;
    public static int layout_7f0400bb = 0x7F0400BB;
    public static int layout_7f0403c6 = 0x7F0403C6;
    public static int layout_7f0400ca = 0x7F0400CA;
    public static int layout_7f04040c = 0x7F04040C;
    public static int layout_7f0400d9 = 0x7F0400D9;
    public static int layout_7f04040e = 0x7F04040E;
    public static int layout_7f0400dd = 0x7F0400DD;
    public static int layout_7f040425 = 0x7F040425;
    public static int layout_7f0400fb = 0x7F0400FB;
    public static int layout_7f040426 = 0x7F040426;
    public static int layout_7f040103 = 0x7F040103;
    public static int layout_7f040427 = 0x7F040427;
    public static int layout_7f040104 = 0x7F040104;
    public static int layout_7f040428 = 0x7F040428;
    public static int layout_7f040106 = 0x7F040106;
    public static int layout_7f040429 = 0x7F040429;
    public static int layout_7f040109 = 0x7F040109;
    public static int layout_7f04042a = 0x7F04042A;
    public static int layout_7f040117 = 0x7F040117;
    public static int layout_7f04042b = 0x7F04042B;
    public static int layout_7f040119 = 0x7F040119;
    public static int layout_7f04042c = 0x7F04042C;
    public static int layout_7f040120 = 0x7F040120;
    public static int layout_7f040443 = 0x7F040443;
    public static int layout_7f040127 = 0x7F040127;
    public static int layout_7f04045e = 0x7F04045E;
    public static int layout_7f04012e = 0x7F04012E;
    public static int layout_7f04046c = 0x7F04046C;
    public static int layout_7f040130 = 0x7F040130;
    public static int layout_7f04047e = 0x7F04047E;
    public static int layout_7f0401ab = 0x7F0401AB;
    public static int layout_7f04048b = 0x7F04048B;
    public static int layout_7f0401ad = 0x7F0401AD;
    public static int layout_7f04049c = 0x7F04049C;
    public static int layout_7f0401ae = 0x7F0401AE;
    public static int layout_7f0404a7 = 0x7F0404A7;
    /**
     * The lower run ends at 0x7F0401AF, just below 0x7F0401D6 at the top of the list, so sorting
     * by value would put all of this run before the first field.
     */
    public static int layout_7f0401af = 0x7F0401AF;
    /**
     * The highest value in the alternating part, 0x7F0404D6, sits just below 0x7F0404DB, the
     * second field declared.
     */
    public static int layout_7f0404d6 = 0x7F0404D6;
}
