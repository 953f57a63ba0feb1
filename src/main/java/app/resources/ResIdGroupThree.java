/*
 * Two mutable static int fields hold consecutive values, 2131165284 and 2131165285.
 */
package app.resources;

public final class ResIdGroupThree {
    
    public static int groupThreeFirst = 2131165284;
    public static int groupThreeSecond = 2131165285;
}
