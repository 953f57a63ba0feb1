/*
 * Three mutable static int fields with unevenly spaced, non-consecutive values.
 */
package app.resources;

public final class ResIdGroupOne {
    
    public static int groupOneFirst = 2130968637;
    public static int groupOneSecond = 2130969258;
    public static int groupOneThird = 2130969519;
}
