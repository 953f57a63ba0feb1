/*
 * Three mutable static int fields, spaced two apart: 2131231030, 2131231032, 2131231034.
 */
package app.resources;

public final class ResIdGroupFour {
    
    public static int groupFourFirst = 2131231030;
    public static int groupFourSecond = 2131231032;
    public static int groupFourThird = 2131231034;

}
