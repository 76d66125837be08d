/*
 * Fourteen integer resource ids as non-final static ints, ascending from 0x7F0800CE to 0x7F080186.
 */
package app.resources;

public abstract class Integers {

    /**
     * Reading this field yields the id 0x7F0800CE itself; like every value here, it is below
     * 0x80000000 and so positive as an int.
     */
    public static int integer_7f0800ce = 0x7F0800CE;
    public static int integer_7f0800d2 = 0x7F0800D2;
    public static int integer_7f0800f7 = 0x7F0800F7;
    public static int integer_7f080105 = 0x7F080105;
    public static int integer_7f080158 = 0x7F080158;
    public static int integer_7f08015a = 0x7F08015A;
    public static int integer_7f080162 = 0x7F080162;
    public static int integer_7f080163 = 0x7F080163;
    public static int integer_7f080164 = 0x7F080164;
    public static int integer_7f08016d = 0x7F08016D;
    public static int integer_7f08016e = 0x7F08016E;
    public static int integer_7f080170 = 0x7F080170;
    public static int integer_7f080176 = 0x7F080176;
    public static int integer_7f080186 = 0x7F080186;
}
