/*
 * Holds five resource ids as public static int fields read by other code; no methods.
 */
package app.res;

/* Resource ids */
public final class ResourceIdsGroupB {
    public static int resIdA = 0x7f07034d;
    public static int resIdB = 0x7f070352;
    public static int resIdC = 0x7f070369;
    public static int resIdD = 0x7f07036d;
    public static int resIdE = 0x7f07036e;
}
