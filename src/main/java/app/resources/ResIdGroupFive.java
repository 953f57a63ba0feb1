/*
 * Holds 45 public static int fields in two runs, upper A to S and lower A to Z, each set to a
 * fixed number that other code reads by field name. The fields are not final, so they are not
 * compile-time constants: callers read whatever value is current, any code can reassign them, and
 * they cannot serve as switch case labels.
 */
package app.resources;

public final class ResIdGroupFive {
    public static int groupFiveUpperA = 2131361861;
    public static int groupFiveUpperB = 2131361862;
    public static int groupFiveUpperC = 2131361863;
    public static int groupFiveUpperD = 2131361864;
    public static int groupFiveUpperE = 2131361865;
    public static int groupFiveUpperF = 2131361866;
    public static int groupFiveUpperG = 2131361867;
    /**
     * Upper values jump here from 2131361867 to 2131362844, so the upper run is not one contiguous
     * block.
     */
    public static int groupFiveUpperH = 2131362844;
    public static int groupFiveUpperI = 2131362845;
    public static int groupFiveUpperJ = 2131362846;
    public static int groupFiveUpperK = 2131362847;
    public static int groupFiveUpperL = 2131362848;
    public static int groupFiveUpperM = 2131362849;
    public static int groupFiveUpperN = 2131362850;
    public static int groupFiveUpperO = 2131362851;
    public static int groupFiveUpperP = 2131362852;
    /**
     * One value is skipped: P holds 2131362852, Q holds 2131362854, and 2131362853 is not used.
     */
    public static int groupFiveUpperQ = 2131362854;
    public static int groupFiveUpperR = 2131362855;
    public static int groupFiveUpperS = 2131362856;
    
    public static int groupFiveLowerA = 2131361832;
    /**
     * Lower values skip from 2131361832 to 2131361836. From B onward they rise by one up to Z at
     * 2131361860, and upper A at 2131361861 continues that run directly.
     */
    public static int groupFiveLowerB = 2131361836;
    public static int groupFiveLowerC = 2131361837;
    public static int groupFiveLowerD = 2131361838;
    public static int groupFiveLowerE = 2131361839;
    public static int groupFiveLowerF = 2131361840;
    public static int groupFiveLowerG = 2131361841;
    public static int groupFiveLowerH = 2131361842;
    public static int groupFiveLowerI = 2131361843;
    public static int groupFiveLowerJ = 2131361844;
    public static int groupFiveLowerK = 2131361845;
    public static int groupFiveLowerL = 2131361846;
    public static int groupFiveLowerM = 2131361847;
    public static int groupFiveLowerN = 2131361848;
    public static int groupFiveLowerO = 2131361849;
    public static int groupFiveLowerP = 2131361850;
    public static int groupFiveLowerQ = 2131361851;
    public static int groupFiveLowerR = 2131361852;
    public static int groupFiveLowerS = 2131361853;
    public static int groupFiveLowerT = 2131361854;
    public static int groupFiveLowerU = 2131361855;
    public static int groupFiveLowerV = 2131361856;
    public static int groupFiveLowerW = 2131361857;
    public static int groupFiveLowerX = 2131361858;
    public static int groupFiveLowerY = 2131361859;
    public static int groupFiveLowerZ = 2131361860;
}
