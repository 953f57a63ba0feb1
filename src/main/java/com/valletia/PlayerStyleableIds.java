package com.valletia;

/* Styleable attribute ids of the video player module */
public final class PlayerStyleableIds {
    /**
     * The array holds a single attribute id, so index 0 is its only valid position.
     */
    public static int[] styleableAttrIds = { 0x7f040265 };
    public static int styleableValue = 0;
}
