package app.menu;

/**
 * String resource ids, kept as non-final static ints. Resolve each through the Context with
 * getString; the int itself is not text and does nothing useful in string concatenation. Suffixed
 * and case-variant names are unrelated strings. Values must match the built resources, or
 * getString throws Resources.NotFoundException or returns the wrong text.
 */
public abstract class StringIds {
    public static int string_a = 2131951646;
    public static int string_a0 = 2131951726;
    public static int string_b = 2131951647;
    public static int string_b0 = 2131951727;
    public static int string_c = 2131951648;
    public static int string_c0 = 2131951728;
    public static int string_d = 2131951650;
    public static int string_d0 = 2131951729;
    public static int string_e = 2131951652;
    public static int string_e0 = 2131951730;
    public static int string_f = 2131951653;
    public static int string_f0 = 2131951731;
    public static int string_g = 2131951654;
    public static int string_g0 = 2131951732;
    public static int string_h = 2131951661;
    public static int string_h0 = 2131951733;
    public static int string_i = 2131951662;
    public static int string_i0 = 2131951734;
    public static int string_j = 2131951663;
    public static int string_j0 = 2131951752;
    public static int string_k = 2131951665;
    public static int string_k0 = 2131951753;
    public static int string_l = 2131951666;
    public static int string_l0 = 2131951754;
    public static int string_m = 2131951673;
    public static int string_m0 = 2131951755;
    public static int string_n = 2131951674;
    public static int string_n0 = 2131951756;
    public static int string_o = 2131951679;
    public static int string_o0 = 2131951757;
    public static int string_p = 2131951680;
    public static int string_p0 = 2131951758;
    public static int string_q = 2131951681;
    public static int string_q0 = 2131951759;
    public static int string_r = 2131951682;
    public static int string_r0 = 2131951760;
    public static int string_s = 2131951684;
    public static int string_s0 = 2131951761;
    public static int string_t = 2131951685;
    public static int string_t0 = 2131951792;
    public static int string_u = 2131951686;
    public static int string_u0 = 2131951899;
    public static int string_v = 2131951687;
    public static int string_v0 = 2131951901;
    public static int string_w = 2131951690;
    public static int string_w0 = 2131951902;
    public static int string_x = 2131951691;
    public static int string_x0 = 2131951941;
    public static int string_y = 2131951694;
    public static int string_z = 2131951695;
    public static int stringA = 2131951696;
    public static int stringB = 2131951698;
    public static int stringC = 2131951700;
    public static int stringD = 2131951702;
    public static int stringE = 2131951704;
    public static int stringF = 2131951705;
    public static int stringG = 2131951706;
    public static int stringH = 2131951707;
    public static int stringI = 2131951708;
    public static int stringJ = 2131951709;
    public static int stringK = 2131951710;
    public static int stringL = 2131951711;
    public static int stringM = 2131951712;
    public static int stringN = 2131951713;
    public static int stringO = 2131951714;
    public static int stringP = 2131951715;
    public static int stringQ = 2131951716;
    public static int stringR = 2131951717;
    public static int stringS = 2131951718;
    public static int stringT = 2131951719;
    public static int stringU = 2131951720;
    public static int stringV = 2131951721;
    public static int stringW = 2131951722;
    public static int stringX = 2131951723;
    public static int stringY = 2131951724;
    public static int stringZ = 2131951725;
}
