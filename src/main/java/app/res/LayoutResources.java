/*
 * Holds named integer values in the public static fields of LayoutResources, each equal to the hex
 * number in its name. All share the upper half 0x7f0d and are listed in ascending order with gaps.
 * Their upper half differs from that of IdResources, StringResources and StyleResources, so value
 * >>> 16 tells which class a number came from.
 */
package app.res;

/**
 * The fields are static and not final, so they can be reassigned and are read at run time rather
 * than inlined.
 */
public final class LayoutResources {

	/**
	 * The base is 0x7f0d0000 = 32525 × 65536 = 2131558400; adding 0x0055 = 85 gives 2131558485.
	 */
	public static int layout7f0d0055 = 2131558485;

	public static int layout7f0d0056 = 2131558486;

	public static int layout7f0d0057 = 2131558487;

	public static int layout7f0d0058 = 2131558488;

	public static int layout7f0d0059 = 2131558489;

	public static int layout7f0d005a = 2131558490;

	public static int layout7f0d005b = 2131558491;

	public static int layout7f0d005c = 2131558492;

	public static int layout7f0d005d = 2131558493;

	/**
	 * The values jump from 0x005d (2131558493) to 0x00b4 = 180 (2131558580), a step of 87.
	 */
	public static int layout7f0d00b4 = 2131558580;

	public static int layout7f0d00b5 = 2131558581;

	public static int layout7f0d00b6 = 2131558582;

	public static int layout7f0d00b7 = 2131558583;

	public static int layout7f0d00b8 = 2131558584;

	public static int layout7f0d00b9 = 2131558585;

	public static int layout7f0d00ba = 2131558586;

	public static int layout7f0d00bc = 2131558588;

	public static int layout7f0d00bd = 2131558589;

	public static int layout7f0d00be = 2131558590;

	public static int layout7f0d00c0 = 2131558592;

	public static int layout7f0d00c1 = 2131558593;

	public static int layout7f0d00c2 = 2131558594;

	public static int layout7f0d00c4 = 2131558596;

	public static int layout7f0d00c5 = 2131558597;

	public static int layout7f0d00c6 = 2131558598;

	public static int layout7f0d00c7 = 2131558599;

	public static int layout7f0d00c9 = 2131558601;

	public static int layout7f0d00ca = 2131558602;

	public static int layout7f0d00cb = 2131558603;

	public static int layout7f0d00cc = 2131558604;

	public static int layout7f0d00ce = 2131558606;

	public static int layout7f0d00cf = 2131558607;

	public static int layout7f0d00d0 = 2131558608;

	public static int layout7f0d00d1 = 2131558609;

	public static int layout7f0d00d2 = 2131558610;

	public static int layout7f0d00d3 = 2131558611;

	public static int layout7f0d00d4 = 2131558612;

	public static int layout7f0d00d5 = 2131558613;

	public static int layout7f0d00d6 = 2131558614;

	public static int layout7f0d00d7 = 2131558615;

	public static int layout7f0d00d8 = 2131558616;

	public static int layout7f0d00d9 = 2131558617;

	public static int layout7f0d00da = 2131558618;

	public static int layout7f0d00db = 2131558619;

	public static int layout7f0d00dc = 2131558620;

	public static int layout7f0d00dd = 2131558621;

	public static int layout7f0d00de = 2131558622;

	public static int layout7f0d00df = 2131558623;

	public static int layout7f0d00e0 = 2131558624;

	public static int layout7f0d00e1 = 2131558625;

	/**
	 * This is the last and highest value: 0x00e2 = 226 gives 2131558626.
	 */
	public static int layout7f0d00e2 = 2131558626;
}
