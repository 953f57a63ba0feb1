/*
 * Seven mutable static int fields, items A to G, hold consecutive values from 2131886328 to
 * 2131886334; they are not final, so callers read them at run time.
 */
package app.resources;

public final class ResIdGroupSix {
    public static int groupSixItemA = 2131886328;
    public static int groupSixItemB = 2131886329;
    public static int groupSixItemC = 2131886330;
    public static int groupSixItemD = 2131886331;
    public static int groupSixItemE = 2131886332;
    public static int groupSixItemF = 2131886333;
    public static int groupSixItemG = 2131886334;
}
