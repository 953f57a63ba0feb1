/*
 * Holds named integer values in the static, non-final fields of StringResources, each equal to the
 * hex number in its name. All share the upper half 0x7f12 and are listed in ascending order.
 */
package app.res;

public final class StringResources {

	/**
	 * 0x7f120000 = 32530 × 65536 = 2131886080; adding 0x0199 = 409 gives 2131886489.
	 */
	public static int string7f120199 = 2131886489;

	public static int string7f12019a = 2131886490;

	public static int string7f12019d = 2131886493;

	public static int string7f12031c = 2131886876;

	public static int string7f12031f = 2131886879;

	public static int string7f120320 = 2131886880;

	public static int string7f120329 = 2131886889;

	public static int string7f12032b = 2131886891;

	public static int string7f12032c = 2131886892;

	public static int string7f12032e = 2131886894;

	public static int string7f12032f = 2131886895;

	public static int string7f120330 = 2131886896;

	public static int string7f120331 = 2131886897;

	public static int string7f120332 = 2131886898;

	public static int string7f120337 = 2131886903;

	public static int string7f120338 = 2131886904;

	public static int string7f120339 = 2131886905;

	public static int string7f12033a = 2131886906;

	public static int string7f12033b = 2131886907;

	public static int string7f12033c = 2131886908;

	public static int string7f12033d = 2131886909;

	public static int string7f12033e = 2131886910;

	public static int string7f1203cb = 2131887051;

	public static int string7f12047e = 2131887230;

	public static int string7f12047f = 2131887231;
}
