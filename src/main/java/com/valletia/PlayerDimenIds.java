package com.valletia;

/* Resource ids of the video player module */
public final class PlayerDimenIds {
    /**
     * Hard-coded ids stay valid only while the resources keep these values.
     */
    public static int dimenIdA = 0x7f0703d9;
    public static int dimenIdB = 0x7f0703e5;
}
