/*
 * View id resources as public static int fields read through the class name; each name is view_
 * plus its value in lowercase hex, so view_7f0a01c2 holds 0x7F0A01C2. Every value begins 0x7F0A
 * and is a positive int. The fields are not final, so none works as a switch case label, and an
 * assignment elsewhere changes what every later reader sees.
 */
package app.resources;

public abstract class ViewIds {

    /**
     * The opening run ascends from 0x7F0A01C2 to 0x7F0A0204 over the following lines.
     */
    public static int view_7f0a01c2 = 0x7F0A01C2;
    public static int view_7f0a01c5 = 0x7F0A01C5;
    public static int view_7f0a01c6 = 0x7F0A01C6;
    public static int view_7f0a01c7 = 0x7F0A01C7;
    public static int view_7f0a01c8 = 0x7F0A01C8;
    public static int view_7f0a01cc = 0x7F0A01CC;
    public static int view_7f0a01ce = 0x7F0A01CE;
    public static int view_7f0a01d2 = 0x7F0A01D2;
    public static int view_7f0a01d7 = 0x7F0A01D7;
    public static int view_7f0a01d8 = 0x7F0A01D8;
    public static int view_7f0a01d9 = 0x7F0A01D9;
    public static int view_7f0a01da = 0x7F0A01DA;
    public static int view_7f0a01db = 0x7F0A01DB;
    public static int view_7f0a01dc = 0x7F0A01DC;
    /**
     * 0x7F0A01F9 through 0x7F0A0204 form twelve consecutive ids.
     */
    public static int view_7f0a01f9 = 0x7F0A01F9;
    public static int view_7f0a01fa = 0x7F0A01FA;
    public static int view_7f0a01fb = 0x7F0A01FB;
    public static int view_7f0a01fc = 0x7F0A01FC;
    public static int view_7f0a01fd = 0x7F0A01FD;
    public static int view_7f0a01fe = 0x7F0A01FE;
    public static int view_7f0a01ff = 0x7F0A01FF;
    public static int view_7f0a0200 = 0x7F0A0200;
    public static int view_7f0a0201 = 0x7F0A0201;
    public static int view_7f0a0202 = 0x7F0A0202;
    public static int view_7f0a0203 = 0x7F0A0203;
    public static int view_7f0a0204 = 0x7F0A0204;
    /**
     * From here, lower values starting at 0x7F0A00A6 alternate with higher ones continuing from
     * 0x7F0A0205, until the higher run ends at 0x7F0A030B.
     */
    public static int view_7f0a00a6 = 0x7F0A00A6;
    public static int view_7f0a0205 = 0x7F0A0205;
    public static int view_7f0a00b9 = 0x7F0A00B9;
    public static int view_7f0a0206 = 0x7F0A0206;
    public static int view_7f0a00bb = 0x7F0A00BB;
    public static int view_7f0a0251 = 0x7F0A0251;
    public static int view_7f0a00c3 = 0x7F0A00C3;
    public static int view_7f0a026f = 0x7F0A026F;
    public static int view_7f0a00e2 = 0x7F0A00E2;
    public static int view_7f0a0297 = 0x7F0A0297;
    public static int view_7f0a00e3 = 0x7F0A00E3;
    public static int view_7f0a0298 = 0x7F0A0298;
    public static int view_7f0a0132 = 0x7F0A0132;
    public static int view_7f0a02d4 = 0x7F0A02D4;
    public static int view_7f0a015d = 0x7F0A015D;
    public static int view_7f0a02d5 = 0x7F0A02D5;
    public static int view_7f0a0196 = 0x7F0A0196;
    public static int view_7f0a02d8 = 0x7F0A02D8;
    public static int view_7f0a0197 = 0x7F0A0197;
    public static int view_7f0a02d9 = 0x7F0A02D9;
    public static int view_7f0a0198 = 0x7F0A0198;
    public static int view_7f0a02da = 0x7F0A02DA;
    public static int view_7f0a019b = 0x7F0A019B;
    public static int view_7f0a02db = 0x7F0A02DB;
    public static int view_7f0a019d = 0x7F0A019D;
    public static int view_7f0a02dc = 0x7F0A02DC;
    public static int view_7f0a019e = 0x7F0A019E;
    public static int view_7f0a02dd = 0x7F0A02DD;
    public static int view_7f0a01a0 = 0x7F0A01A0;
    public static int view_7f0a02fd = 0x7F0A02FD;
    public static int view_7f0a01a7 = 0x7F0A01A7;
    /**
     * 0x7F0A030B is the largest view id in the class.
     */
    public static int view_7f0a030b = 0x7F0A030B;
    /**
     * The remaining lines ascend from 0x7F0A01B5 without alternation.
     */
    public static int view_7f0a01b5 = 0x7F0A01B5;
    public static int view_7f0a01b7 = 0x7F0A01B7;
    public static int view_7f0a01b8 = 0x7F0A01B8;
    public static int view_7f0a01b9 = 0x7F0A01B9;
    public static int view_7f0a01ba = 0x7F0A01BA;
    public static int view_7f0a01bd = 0x7F0A01BD;
    public static int view_7f0a01be = 0x7F0A01BE;
    public static int view_7f0a01bf = 0x7F0A01BF;
    public static int view_7f0a01c0 = 0x7F0A01C0;
    /**
     * The last value, 0x7F0A01C1, is one below the first field's 0x7F0A01C2, so the lower run ends
     * just where the opening run begins.
     */
    public static int view_7f0a01c1 = 0x7F0A01C1;
}
