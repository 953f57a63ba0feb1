/*
 * Holds ten resource ids for the video player module as public static int fields; they are not
 * final, so any code can read or reassign them.
 */
package com.valletia;

/* Resource ids of the video player module */
public final class PlayerControlIds {
    public static int controlIdA = 0x7f0a019d;
    public static int controlIdB = 0x7f0a01ae;
    public static int controlIdC = 0x7f0a01b7;
    public static int controlIdD = 0x7f0a01ca;
    public static int controlIdE = 0x7f0a01cd;
    public static int controlIdF = 0x7f0a026c;
    public static int controlIdG = 0x7f0a035c;
    public static int controlIdH = 0x7f0a0397;
    public static int controlIdI = 0x7f0a043d;
    public static int controlIdJ = 0x7f0a043e;
}
