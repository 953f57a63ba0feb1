package com.valletia;

/* Resource ids of the video player module */
public final class PlayerLayoutIds {

    /**
     * Hard-coded ids stay valid only while the resources keep these values.
     */
    public static int layoutIdA = 0x7f0d00e7;
    public static int layoutIdB = 0x7f0d0100;
}
