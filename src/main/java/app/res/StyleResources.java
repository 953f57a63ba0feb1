/*
 * Holds four named integer values under the upper half 0x7f13, each equal to the hex number in its
 * field name.
 */
package app.res;

public final class StyleResources {

	public static int style7f130182 = 2131952002;

	public static int style7f130184 = 2131952004;

	public static int style7f130186 = 2131952006;

	public static int style7f13029a = 2131952282;
}
