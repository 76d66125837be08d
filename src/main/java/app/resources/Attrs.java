/*
 * Four attribute resource ids, each field name repeating its value in lowercase hex.
 */
package app.resources;

public abstract class Attrs {

    public static int attr_7f01001f = 0x7F01001F;
    public static int attr_7f010020 = 0x7F010020;
    public static int attr_7f010021 = 0x7F010021;
    public static int attr_7f010022 = 0x7F010022;
}
