package app.menu;

/**
 * Layout resource ids for inflation, kept as non-final static ints. They must match the resources
 * that were actually built. A mismatched id makes inflation fail with Resources.NotFoundException,
 * or load a different layout, which then yields null results from view lookups. Names such as
 * layout_a and layout_a0 are separate layouts, not variants of one layout.
 */
public abstract class LayoutIds {
    public static int layout_a = 2131558431;
    public static int layout_a0 = 2131558495;
    public static int layout_b = 2131558432;
    public static int layout_c = 2131558434;
    public static int layout_d = 2131558435;
    public static int layout_e = 2131558436;
    public static int layout_f = 2131558437;
    public static int layout_g = 2131558438;
    public static int layout_h = 2131558439;
    public static int layout_i = 2131558442;
    public static int layout_j = 2131558443;
    public static int layout_k = 2131558444;
    public static int layout_l = 2131558445;
    public static int layout_m = 2131558448;
    public static int layout_n = 2131558449;
    public static int layout_o = 2131558450;
    public static int layout_p = 2131558451;
    public static int layout_q = 2131558452;
    public static int layout_r = 2131558453;
    public static int layout_s = 2131558454;
    public static int layout_t = 2131558455;
    public static int layout_u = 2131558456;
    public static int layout_v = 2131558457;
    public static int layout_w = 2131558460;
    public static int layout_x = 2131558461;
    public static int layout_y = 2131558463;
    public static int layout_z = 2131558464;
    public static int layoutA = 2131558465;
    public static int layoutB = 2131558466;
    public static int layoutC = 2131558467;
    public static int layoutD = 2131558468;
    public static int layoutE = 2131558469;
    public static int layoutF = 2131558470;
    public static int layoutG = 2131558471;
    public static int layoutH = 2131558473;
    public static int layoutI = 2131558474;
    public static int layoutJ = 2131558475;
    public static int layoutK = 2131558476;
    public static int layoutL = 2131558477;
    public static int layoutM = 2131558478;
    public static int layoutN = 2131558479;
    public static int layoutO = 2131558480;
    public static int layoutP = 2131558481;
    public static int layoutQ = 2131558482;
    public static int layoutR = 2131558483;
    public static int layoutS = 2131558484;
    public static int layoutT = 2131558486;
    public static int layoutU = 2131558487;
    public static int layoutV = 2131558488;
    public static int layoutW = 2131558489;
    public static int layoutX = 2131558492;
    public static int layoutY = 2131558493;
    public static int layoutZ = 2131558494;
}
