/*
 * Holds six resource ids as public static int fields that other code reads by name; the class has
 * no methods.
 */
package app.res;

/* Resource ids */

public final class ResourceIdsGroupA {
    public static int resIdA = 0x7f060025;
    public static int resIdB = 0x7f060041;
    public static int resIdC = 0x7f06004d;
    public static int resIdD = 0x7f06008c;
    public static int resIdE = 0x7f060093;
    public static int resIdF = 0x7f060362;
}
