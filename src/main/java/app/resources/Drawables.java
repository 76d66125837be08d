/*
 * Eight drawable resource ids in ascending order from 0x7F020019 to 0x7F020021, each name
 * repeating its value.
 */
package app.resources;

public abstract class Drawables {

    /**
     * Non-final, so these cannot be used as switch labels.
     */
    public static int drawable_7f020019 = 0x7F020019;
    public static int drawable_7f02001a = 0x7F02001A;
    public static int drawable_7f02001b = 0x7F02001B;
    public static int drawable_7f02001c = 0x7F02001C;
    public static int drawable_7f02001e = 0x7F02001E;
    public static int drawable_7f02001f = 0x7F02001F;
    public static int drawable_7f020020 = 0x7F020020;
    public static int drawable_7f020021 = 0x7F020021;
}
