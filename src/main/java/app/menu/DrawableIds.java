package app.menu;

/**
 * Drawable resource ids, kept as non-final static ints. Because they are not constants, they
 * cannot serve as switch labels or annotation values. Each id must be resolved through the Context
 * to load its drawable. The ids follow the build's resource numbering, so after resources change
 * they must match the generated values, or a lookup returns the wrong drawable or throws
 * Resources.NotFoundException. The suffixed names are separate ids, not variants of the same
 * drawable.
 */
public abstract class DrawableIds {
    public static int drawable_a = 2131230842;
    public static int drawable_a0 = 2131231022;
    public static int drawable_a1 = 2131231153;
    public static int drawable_b = 2131230843;
    public static int drawable_b0 = 2131231023;
    public static int drawable_b1 = 2131231154;
    public static int drawable_c = 2131230855;
    public static int drawable_c0 = 2131231024;
    public static int drawable_c1 = 2131231155;
    public static int drawable_d = 2131230856;
    public static int drawable_d0 = 2131231025;
    public static int drawable_e = 2131230857;
    public static int drawable_e0 = 2131231026;
    public static int drawable_f = 2131230860;
    public static int drawable_f0 = 2131231027;
    public static int drawable_g = 2131230861;
    public static int drawable_g0 = 2131231028;
    public static int drawable_h = 2131230867;
    public static int drawable_h0 = 2131231029;
    public static int drawable_i = 2131230868;
    public static int drawable_i0 = 2131231030;
    public static int drawable_j = 2131230869;
    public static int drawable_j0 = 2131231031;
    public static int drawable_k = 2131230961;
    public static int drawable_k0 = 2131231032;
    public static int drawable_l = 2131230962;
    public static int drawable_l0 = 2131231033;
    public static int drawable_m = 2131230972;
    public static int drawable_m0 = 2131231034;
    public static int drawable_n = 2131230973;
    public static int drawable_n0 = 2131231035;
    public static int drawable_o = 2131230975;
    public static int drawable_o0 = 2131231036;
    public static int drawable_p = 2131230985;
    public static int drawable_p0 = 2131231037;
    public static int drawable_q = 2131230986;
    public static int drawable_q0 = 2131231038;
    public static int drawable_r = 2131230987;
    public static int drawable_r0 = 2131231039;
    public static int drawable_s = 2131230988;
    public static int drawable_s0 = 2131231040;
    public static int drawable_t = 2131230989;
    public static int drawable_t0 = 2131231041;
    public static int drawable_u = 2131230990;
    public static int drawable_u0 = 2131231042;
    public static int drawable_v = 2131230991;
    public static int drawable_v0 = 2131231043;
    public static int drawable_w = 2131230992;
    public static int drawable_w0 = 2131231044;
    public static int drawable_x = 2131230993;
    public static int drawable_x0 = 2131231045;
    public static int drawable_y = 2131230994;
    public static int drawable_y0 = 2131231046;
    public static int drawable_z = 2131230995;
    public static int drawable_z0 = 2131231047;
    public static int drawableA = 2131230996;
    public static int drawableA0 = 2131231048;
    public static int drawableB = 2131230997;
    public static int drawableB0 = 2131231049;
    public static int drawableC = 2131230998;
    public static int drawableC0 = 2131231050;
    public static int drawableD = 2131230999;
    public static int drawableD0 = 2131231130;
    public static int drawableE = 2131231000;
    public static int drawableE0 = 2131231131;
    public static int drawableF = 2131231001;
    public static int drawableF0 = 2131231132;
    public static int drawableG = 2131231002;
    public static int drawableG0 = 2131231133;
    public static int drawableH = 2131231003;
    public static int drawableH0 = 2131231134;
    public static int drawableI = 2131231004;
    public static int drawableI0 = 2131231135;
    public static int drawableJ = 2131231005;
    public static int drawableJ0 = 2131231136;
    public static int drawableK = 2131231006;
    public static int drawableK0 = 2131231137;
    public static int drawableL = 2131231007;
    public static int drawableL0 = 2131231138;
    public static int drawableM = 2131231008;
    public static int drawableM0 = 2131231139;
    public static int drawableN = 2131231009;
    public static int drawableN0 = 2131231140;
    public static int drawableO = 2131231010;
    public static int drawableO0 = 2131231141;
    public static int drawableP = 2131231011;
    public static int drawableP0 = 2131231142;
    public static int drawableQ = 2131231012;
    public static int drawableQ0 = 2131231143;
    public static int drawableR = 2131231013;
    public static int drawableR0 = 2131231144;
    public static int drawableS = 2131231014;
    public static int drawableS0 = 2131231145;
    public static int drawableT = 2131231015;
    public static int drawableT0 = 2131231146;
    public static int drawableU = 2131231016;
    public static int drawableU0 = 2131231147;
    public static int drawableV = 2131231017;
    public static int drawableV0 = 2131231148;
    public static int drawableW = 2131231018;
    public static int drawableW0 = 2131231149;
    public static int drawableX = 2131231019;
    public static int drawableX0 = 2131231150;
    public static int drawableY = 2131231020;
    public static int drawableY0 = 2131231151;
    public static int drawableZ = 2131231021;
    public static int drawableZ0 = 2131231152;
}
