/*
 * Two mutable static int fields hold consecutive values, 2131099703 and 2131099704.
 */
package app.resources;

public final class ResIdGroupTwo {
    
    public static int groupTwoFirst = 2131099703;
    public static int groupTwoSecond = 2131099704;
}
