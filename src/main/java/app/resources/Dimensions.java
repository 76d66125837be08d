/*
 * Dimension resource ids stored as public static int fields and read through the class name, since
 * the class is abstract and declares no instance members. Each name is dimen_ plus its own value
 * in lowercase hex, so dimen_7f0700e6 holds 0x7F0700E6. Every value begins 0x7F07 and is below
 * 0x80000000, so each is a positive Java int. The fields are not final, so an assignment anywhere
 * changes what every later reader sees.
 */
package app.resources;

public abstract class Dimensions {

    /**
     * The int type carries no resource kind, so passing this id where a color or layout id is
     * expected still compiles.
     */
    public static int dimen_7f0700e6 = 0x7F0700E6;
    /**
     * Declared order is not value order: 0x7F0700E6 is followed here by 0x7F0702EF and then
     * 0x7F0700F5, so a lower and a higher ascending run alternate.
     */
    public static int dimen_7f0702ef = 0x7F0702EF;
    public static int dimen_7f0700f5 = 0x7F0700F5;
    public static int dimen_7f0702f0 = 0x7F0702F0;
    public static int dimen_7f070118 = 0x7F070118;
    public static int dimen_7f0702fb = 0x7F0702FB;
    public static int dimen_7f07011a = 0x7F07011A;
    public static int dimen_7f0702fd = 0x7F0702FD;
    public static int dimen_7f07011c = 0x7F07011C;
    public static int dimen_7f070302 = 0x7F070302;
    public static int dimen_7f07011d = 0x7F07011D;
    public static int dimen_7f070307 = 0x7F070307;
    public static int dimen_7f070178 = 0x7F070178;
    public static int dimen_7f07030d = 0x7F07030D;
    public static int dimen_7f0701e9 = 0x7F0701E9;
    public static int dimen_7f070310 = 0x7F070310;
    public static int dimen_7f0701ea = 0x7F0701EA;
    public static int dimen_7f070312 = 0x7F070312;
    public static int dimen_7f0701fc = 0x7F0701FC;
    public static int dimen_7f070316 = 0x7F070316;
    public static int dimen_7f0701fe = 0x7F0701FE;
    public static int dimen_7f070317 = 0x7F070317;
    public static int dimen_7f070207 = 0x7F070207;
    public static int dimen_7f070318 = 0x7F070318;
    public static int dimen_7f070208 = 0x7F070208;
    public static int dimen_7f070319 = 0x7F070319;
    public static int dimen_7f07020b = 0x7F07020B;
    public static int dimen_7f07031a = 0x7F07031A;
    /**
     * Because these fields are not constant expressions, they also cannot be used as annotation
     * element values, which must be constants.
     */
    public static int dimen_7f07020e = 0x7F07020E;
    public static int dimen_7f07031b = 0x7F07031B;
    public static int dimen_7f070252 = 0x7F070252;
    public static int dimen_7f07031d = 0x7F07031D;
    public static int dimen_7f070253 = 0x7F070253;
    public static int dimen_7f070323 = 0x7F070323;
    public static int dimen_7f070254 = 0x7F070254;
    public static int dimen_7f07032a = 0x7F07032A;
    public static int dimen_7f07025a = 0x7F07025A;
    public static int dimen_7f07032b = 0x7F07032B;
    public static int dimen_7f07025d = 0x7F07025D;
    public static int dimen_7f07032c = 0x7F07032C;
    public static int dimen_7f070262 = 0x7F070262;
    public static int dimen_7f07032d = 0x7F07032D;
    public static int dimen_7f070263 = 0x7F070263;
    public static int dimen_7f070332 = 0x7F070332;
    /**
     * Four consecutive ids, 0x7F070264 through 0x7F070267, sit together here before the
     * alternation picks up again.
     */
    public static int dimen_7f070264 = 0x7F070264;
    public static int dimen_7f070265 = 0x7F070265;
    public static int dimen_7f070266 = 0x7F070266;
    public static int dimen_7f070267 = 0x7F070267;
    /**
     * The value drops here from 0x7F070267 to 0x7F070069, so the list holds more than two
     * ascending runs and a binary search by declared order would miss entries.
     */
    public static int dimen_7f070069 = 0x7F070069;
    public static int dimen_7f070268 = 0x7F070268;
    public static int dimen_7f07006a = 0x7F07006A;
    public static int dimen_7f070269 = 0x7F070269;
    public static int dimen_7f07006b = 0x7F07006B;
    public static int dimen_7f07026a = 0x7F07026A;
    public static int dimen_7f070070 = 0x7F070070;
    public static int dimen_7f07026b = 0x7F07026B;
    public static int dimen_7f070071 = 0x7F070071;
    public static int dimen_7f07026f = 0x7F07026F;
    public static int dimen_7f070073 = 0x7F070073;
    public static int dimen_7f070270 = 0x7F070270;
    public static int dimen_7f070074 = 0x7F070074;
    public static int dimen_7f070277 = 0x7F070277;
    public static int dimen_7f070078 = 0x7F070078;
    public static int dimen_7f070278 = 0x7F070278;
    public static int dimen_7f07007c = 0x7F07007C;
    public static int dimen_7f07027a = 0x7F07027A;
    public static int dimen_7f07007d = 0x7F07007D;
    public static int dimen_7f07027f = 0x7F07027F;
    public static int dimen_7f070082 = 0x7F070082;
    public static int dimen_7f070280 = 0x7F070280;
    public static int dimen_7f070088 = 0x7F070088;
    public static int dimen_7f0702a0 = 0x7F0702A0;
    public static int dimen_7f070091 = 0x7F070091;
    public static int dimen_7f0702a1 = 0x7F0702A1;
    public static int dimen_7f070092 = 0x7F070092;
    public static int dimen_7f0702a3 = 0x7F0702A3;
    public static int dimen_7f070095 = 0x7F070095;
    public static int dimen_7f0702a7 = 0x7F0702A7;
    public static int dimen_7f070097 = 0x7F070097;
    public static int dimen_7f0702a8 = 0x7F0702A8;
    public static int dimen_7f070098 = 0x7F070098;
    public static int dimen_7f0702a9 = 0x7F0702A9;
    /**
     * Ids 0x7F0700D7 through 0x7F0700DD are consecutive in the lower run, each one paired with a
     * higher id on the following line.
     */
    public static int dimen_7f0700d7 = 0x7F0700D7;
    public static int dimen_7f0702b5 = 0x7F0702B5;
    public static int dimen_7f0700d8 = 0x7F0700D8;
    public static int dimen_7f0702b6 = 0x7F0702B6;
    public static int dimen_7f0700d9 = 0x7F0700D9;
    public static int dimen_7f0702b7 = 0x7F0702B7;
    public static int dimen_7f0700da = 0x7F0700DA;
    public static int dimen_7f0702b8 = 0x7F0702B8;
    public static int dimen_7f0700db = 0x7F0700DB;
    public static int dimen_7f0702b9 = 0x7F0702B9;
    public static int dimen_7f0700dc = 0x7F0700DC;
    public static int dimen_7f0702cf = 0x7F0702CF;
    public static int dimen_7f0700dd = 0x7F0700DD;
    public static int dimen_7f0702d1 = 0x7F0702D1;
    public static int dimen_7f0700e0 = 0x7F0700E0;
    public static int dimen_7f0702e3 = 0x7F0702E3;
    public static int dimen_7f0700e4 = 0x7F0700E4;
    /**
     * Non-final static fields are read at run time rather than inlined by the compiler, and first
     * access triggers class initialization, which assigns these values in declaration order.
     */
    public static int dimen_7f0702ee = 0x7F0702EE;
}
