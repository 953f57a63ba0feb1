package com.valletia;

/* Resource ids of the video player module */
public final class PlayerIdIds {
    /**
     * Hard-coded ids stay valid only while the resources keep these values.
     */
    public static int viewIdA = 0x7f090000;
    public static int viewIdB = 0x7f090001;
    public static int viewIdC = 0x7f090002;
}
