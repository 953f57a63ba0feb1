/*
 * Holds five resource ids as public static int fields read by other code; no methods.
 */
package app.res;

/* Resource ids */
public final class ResourceIdsGroupC {
    public static int resIdA = 0x7f080130;
    public static int resIdB = 0x7f080149;
    public static int resIdC = 0x7f0801c6;
    public static int resIdD = 0x7f0801c7;
    public static int resIdE = 0x7f0801c9;
}
