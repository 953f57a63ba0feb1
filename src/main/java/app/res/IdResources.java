/*
 * Holds a table of named integer values, one per public static field of IdResources, each value
 * equal to the eight-digit hexadecimal number in its field name, so id7f0a000f holds 0x7f0a000f =
 * 2131361807. Every value shares the upper half 0x7f0a. The fields run in ascending value order
 * with gaps, so only the lower half tells entries apart. There are no methods and no instance
 * state, and other code reads the fields directly by name. Because the fields are static and not
 * final, each class loader holds one shared copy that any code can reassign, and readers get
 * whatever value was last written.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed. Since the class declares no constructor, Java
 * supplies a public no-argument one, but an instance adds nothing because every field is static.
 * The fields are not compile-time constants, so none can serve as a case label in a switch. A
 * class that reads one gets the current value at run time instead of a copy fixed when that class
 * was compiled.
 */
public final class IdResources {

	/**
	 * To derive any value here, take 0x7f0a0000 = 32522 × 65536 = 2131361792 and add the last four
	 * hex digits of the name; for this first field that is 15. A new field has to follow the same
	 * rule, or its name and its value will disagree.
	 */
	public static int id7f0a000f = 2131361807;

	public static int id7f0a0010 = 2131361808;

	public static int id7f0a0011 = 2131361809;

	public static int id7f0a0012 = 2131361810;

	public static int id7f0a0013 = 2131361811;

	public static int id7f0a0014 = 2131361812;

	public static int id7f0a0015 = 2131361813;

	public static int id7f0a0016 = 2131361814;

	public static int id7f0a0017 = 2131361815;

	public static int id7f0a0018 = 2131361816;

	public static int id7f0a0019 = 2131361817;

	public static int id7f0a001a = 2131361818;

	public static int id7f0a001b = 2131361819;

	public static int id7f0a001c = 2131361820;

	public static int id7f0a001d = 2131361821;

	public static int id7f0a001e = 2131361822;

	public static int id7f0a001f = 2131361823;

	public static int id7f0a0020 = 2131361824;

	public static int id7f0a0021 = 2131361825;

	public static int id7f0a0022 = 2131361826;

	public static int id7f0a0023 = 2131361827;

	public static int id7f0a0024 = 2131361828;

	public static int id7f0a0025 = 2131361829;

	public static int id7f0a0026 = 2131361830;

	/**
	 * The lower half jumps from 0x0026 to 0x004c here, so the decimal value rises by 38, from
	 * 2131361830 to 2131361868. The listing is ascending but not contiguous, so neighbouring
	 * fields need not differ by one.
	 */
	public static int id7f0a004c = 2131361868;

	public static int id7f0a004d = 2131361869;

	/**
	 * 0x0074 is 116, giving 2131361792 + 116 = 2131361908. The next three fields continue by one
	 * each up to 0x0077 (2131361911).
	 */
	public static int id7f0a0074 = 2131361908;

	public static int id7f0a0075 = 2131361909;

	public static int id7f0a0076 = 2131361910;

	public static int id7f0a0077 = 2131361911;

	public static int id7f0a007b = 2131361915;

	public static int id7f0a0080 = 2131361920;

	public static int id7f0a0081 = 2131361921;

	public static int id7f0a0082 = 2131361922;

	public static int id7f0a0083 = 2131361923;

	public static int id7f0a0085 = 2131361925;

	public static int id7f0a0086 = 2131361926;

	public static int id7f0a0087 = 2131361927;

	public static int id7f0a0088 = 2131361928;

	public static int id7f0a0089 = 2131361929;

	public static int id7f0a008a = 2131361930;

	public static int id7f0a009d = 2131361949;

	public static int id7f0a009e = 2131361950;

	public static int id7f0a009f = 2131361951;

	public static int id7f0a00a0 = 2131361952;

	public static int id7f0a00a2 = 2131361954;

	public static int id7f0a00a3 = 2131361955;

	public static int id7f0a00a4 = 2131361956;

	public static int id7f0a00a5 = 2131361957;

	public static int id7f0a00a6 = 2131361958;

	public static int id7f0a00a7 = 2131361959;

	public static int id7f0a00a8 = 2131361960;

	public static int id7f0a00a9 = 2131361961;

	public static int id7f0a00aa = 2131361962;

	public static int id7f0a00ab = 2131361963;

	public static int id7f0a00ac = 2131361964;

	public static int id7f0a00ad = 2131361965;

	public static int id7f0a00ae = 2131361966;

	public static int id7f0a00af = 2131361967;

	public static int id7f0a00b0 = 2131361968;

	public static int id7f0a00b2 = 2131361970;

	public static int id7f0a00b3 = 2131361971;

	public static int id7f0a00b4 = 2131361972;

	public static int id7f0a00b5 = 2131361973;

	public static int id7f0a00b6 = 2131361974;

	/**
	 * 0x00bc = 188 gives 2131361980. It stands alone between 0x00b6 (2131361974) and 0x00d4
	 * (2131362004).
	 */
	public static int id7f0a00bc = 2131361980;

	public static int id7f0a00d4 = 2131362004;

	public static int id7f0a00d5 = 2131362005;

	public static int id7f0a00d6 = 2131362006;

	public static int id7f0a00d7 = 2131362007;

	public static int id7f0a00d8 = 2131362008;

	public static int id7f0a00d9 = 2131362009;

	public static int id7f0a00da = 2131362010;

	public static int id7f0a00db = 2131362011;

	public static int id7f0a00dc = 2131362012;

	public static int id7f0a00de = 2131362014;

	public static int id7f0a00df = 2131362015;

	public static int id7f0a00e0 = 2131362016;

	public static int id7f0a00e1 = 2131362017;

	public static int id7f0a00e5 = 2131362021;

	public static int id7f0a00e6 = 2131362022;

	public static int id7f0a00e7 = 2131362023;

	public static int id7f0a00e8 = 2131362024;

	public static int id7f0a00e9 = 2131362025;

	public static int id7f0a00ef = 2131362031;

	public static int id7f0a00f1 = 2131362033;

	public static int id7f0a00f2 = 2131362034;

	public static int id7f0a00f3 = 2131362035;

	public static int id7f0a00f4 = 2131362036;

	public static int id7f0a00f7 = 2131362039;

	public static int id7f0a00f8 = 2131362040;

	/**
	 * Past 0x00ff the third hex digit turns to 1: 0x010b = 256 + 11 = 267, so the value is
	 * 2131362059. Names keep four lowercase, zero-padded hex digits after 7f0a, and since digits
	 * sort before lowercase letters, the names sort in the same order as their values.
	 */
	public static int id7f0a010b = 2131362059;

	public static int id7f0a010c = 2131362060;

	public static int id7f0a010d = 2131362061;

	public static int id7f0a010e = 2131362062;

	public static int id7f0a010f = 2131362063;

	public static int id7f0a0110 = 2131362064;

	public static int id7f0a0111 = 2131362065;

	public static int id7f0a0119 = 2131362073;

	public static int id7f0a011a = 2131362074;

	public static int id7f0a011b = 2131362075;

	public static int id7f0a011c = 2131362076;

	public static int id7f0a011d = 2131362077;

	public static int id7f0a011e = 2131362078;

	public static int id7f0a011f = 2131362079;

	public static int id7f0a0120 = 2131362080;

	public static int id7f0a0121 = 2131362081;

	public static int id7f0a0122 = 2131362082;

	public static int id7f0a0123 = 2131362083;

	public static int id7f0a012a = 2131362090;

	public static int id7f0a012b = 2131362091;

	public static int id7f0a012c = 2131362092;

	public static int id7f0a012d = 2131362093;

	public static int id7f0a012e = 2131362094;

	public static int id7f0a012f = 2131362095;

	public static int id7f0a0143 = 2131362115;

	public static int id7f0a0150 = 2131362128;

	public static int id7f0a0151 = 2131362129;

	public static int id7f0a0152 = 2131362130;

	public static int id7f0a0153 = 2131362131;

	public static int id7f0a0154 = 2131362132;

	public static int id7f0a0155 = 2131362133;

	public static int id7f0a0156 = 2131362134;

	public static int id7f0a0157 = 2131362135;

	public static int id7f0a0158 = 2131362136;

	public static int id7f0a0159 = 2131362137;

	public static int id7f0a015a = 2131362138;

	public static int id7f0a015b = 2131362139;

	public static int id7f0a015c = 2131362140;

	public static int id7f0a015d = 2131362141;

	public static int id7f0a015e = 2131362142;

	public static int id7f0a015f = 2131362143;

	public static int id7f0a0161 = 2131362145;

	public static int id7f0a0162 = 2131362146;

	public static int id7f0a016c = 2131362156;

	public static int id7f0a016d = 2131362157;

	public static int id7f0a016e = 2131362158;

	public static int id7f0a016f = 2131362159;

	/**
	 * The step from 0x016f (2131362159) to 0x01d7 (2131362263) is 104, the widest between
	 * neighbouring fields in this class; 0x01d7 itself is 471.
	 */
	public static int id7f0a01d7 = 2131362263;

	public static int id7f0a01d8 = 2131362264;

	public static int id7f0a01d9 = 2131362265;

	public static int id7f0a01da = 2131362266;

	public static int id7f0a01ec = 2131362284;

	public static int id7f0a01ef = 2131362287;

	public static int id7f0a01f5 = 2131362293;

	public static int id7f0a01f6 = 2131362294;

	public static int id7f0a01f7 = 2131362295;

	public static int id7f0a01f8 = 2131362296;

	public static int id7f0a01f9 = 2131362297;

	public static int id7f0a01fa = 2131362298;

	public static int id7f0a01fb = 2131362299;

	public static int id7f0a01fc = 2131362300;

	public static int id7f0a01fd = 2131362301;

	public static int id7f0a01fe = 2131362302;

	public static int id7f0a01ff = 2131362303;

	public static int id7f0a0209 = 2131362313;

	public static int id7f0a020b = 2131362315;

	public static int id7f0a020c = 2131362316;

	public static int id7f0a020d = 2131362317;

	public static int id7f0a020e = 2131362318;

	public static int id7f0a020f = 2131362319;

	public static int id7f0a0210 = 2131362320;

	public static int id7f0a0211 = 2131362321;

	public static int id7f0a0216 = 2131362326;

	public static int id7f0a0217 = 2131362327;

	public static int id7f0a021a = 2131362330;

	public static int id7f0a0224 = 2131362340;

	public static int id7f0a0225 = 2131362341;

	public static int id7f0a0226 = 2131362342;

	public static int id7f0a0227 = 2131362343;

	public static int id7f0a0228 = 2131362344;

	public static int id7f0a0229 = 2131362345;

	public static int id7f0a022a = 2131362346;

	public static int id7f0a022b = 2131362347;

	public static int id7f0a022c = 2131362348;

	public static int id7f0a022d = 2131362349;

	public static int id7f0a0238 = 2131362360;

	public static int id7f0a0248 = 2131362376;

	public static int id7f0a0249 = 2131362377;

	public static int id7f0a024a = 2131362378;

	public static int id7f0a024b = 2131362379;

	public static int id7f0a025a = 2131362394;

	public static int id7f0a025c = 2131362396;

	public static int id7f0a025d = 2131362397;

	public static int id7f0a025e = 2131362398;

	public static int id7f0a0260 = 2131362400;

	public static int id7f0a0267 = 2131362407;

	public static int id7f0a0268 = 2131362408;

	public static int id7f0a0269 = 2131362409;

	public static int id7f0a026a = 2131362410;

	public static int id7f0a026b = 2131362411;

	public static int id7f0a0274 = 2131362420;

	public static int id7f0a0275 = 2131362421;

	public static int id7f0a0276 = 2131362422;

	public static int id7f0a0277 = 2131362423;

	/**
	 * 0x02b6 = 694 gives 2131362486, which is 63 above the preceding 0x0277 (2131362423).
	 */
	public static int id7f0a02b6 = 2131362486;

	public static int id7f0a02b8 = 2131362488;

	public static int id7f0a02e1 = 2131362529;

	public static int id7f0a02e8 = 2131362536;

	public static int id7f0a02ea = 2131362538;

	public static int id7f0a02eb = 2131362539;

	public static int id7f0a02ec = 2131362540;

	public static int id7f0a02ed = 2131362541;

	public static int id7f0a02ef = 2131362543;

	public static int id7f0a02f0 = 2131362544;

	public static int id7f0a02f1 = 2131362545;

	public static int id7f0a02f2 = 2131362546;

	public static int id7f0a02f4 = 2131362548;

	public static int id7f0a02f5 = 2131362549;

	public static int id7f0a02f6 = 2131362550;

	public static int id7f0a02f7 = 2131362551;

	public static int id7f0a02f8 = 2131362552;

	public static int id7f0a02f9 = 2131362553;

	public static int id7f0a02fa = 2131362554;

	public static int id7f0a02fb = 2131362555;

	public static int id7f0a02fd = 2131362557;

	public static int id7f0a02ff = 2131362559;

	/**
	 * 0x0300 = 768 gives 2131362560; a low byte of zero follows the same rule as any other value.
	 */
	public static int id7f0a0300 = 2131362560;

	/**
	 * 0x0302 through 0x0318 run unbroken, 23 fields from 2131362562 up to 0x0318 = 792, which
	 * gives 2131362584.
	 */
	public static int id7f0a0302 = 2131362562;

	public static int id7f0a0303 = 2131362563;

	public static int id7f0a0304 = 2131362564;

	public static int id7f0a0305 = 2131362565;

	public static int id7f0a0306 = 2131362566;

	public static int id7f0a0307 = 2131362567;

	public static int id7f0a0308 = 2131362568;

	public static int id7f0a0309 = 2131362569;

	public static int id7f0a030a = 2131362570;

	public static int id7f0a030b = 2131362571;

	public static int id7f0a030c = 2131362572;

	public static int id7f0a030d = 2131362573;

	public static int id7f0a030e = 2131362574;

	public static int id7f0a030f = 2131362575;

	public static int id7f0a0310 = 2131362576;

	public static int id7f0a0311 = 2131362577;

	public static int id7f0a0312 = 2131362578;

	public static int id7f0a0313 = 2131362579;

	public static int id7f0a0314 = 2131362580;

	public static int id7f0a0315 = 2131362581;

	public static int id7f0a0316 = 2131362582;

	public static int id7f0a0317 = 2131362583;

	public static int id7f0a0318 = 2131362584;

	public static int id7f0a031a = 2131362586;

	public static int id7f0a031b = 2131362587;

	public static int id7f0a031c = 2131362588;

	public static int id7f0a031d = 2131362589;

	public static int id7f0a031e = 2131362590;

	public static int id7f0a031f = 2131362591;

	public static int id7f0a0320 = 2131362592;

	public static int id7f0a0321 = 2131362593;

	public static int id7f0a0322 = 2131362594;

	public static int id7f0a0323 = 2131362595;

	public static int id7f0a0324 = 2131362596;

	public static int id7f0a0327 = 2131362599;

	public static int id7f0a0329 = 2131362601;

	public static int id7f0a032a = 2131362602;

	public static int id7f0a032b = 2131362603;

	public static int id7f0a032c = 2131362604;

	public static int id7f0a032d = 2131362605;

	public static int id7f0a032f = 2131362607;

	public static int id7f0a0330 = 2131362608;

	public static int id7f0a0332 = 2131362610;

	public static int id7f0a0333 = 2131362611;

	public static int id7f0a0334 = 2131362612;

	public static int id7f0a0335 = 2131362613;

	public static int id7f0a0336 = 2131362614;

	public static int id7f0a0337 = 2131362615;

	public static int id7f0a0338 = 2131362616;

	public static int id7f0a0342 = 2131362626;

	public static int id7f0a0343 = 2131362627;

	public static int id7f0a0344 = 2131362628;

	public static int id7f0a0345 = 2131362629;

	public static int id7f0a0346 = 2131362630;

	public static int id7f0a0347 = 2131362631;

	public static int id7f0a034a = 2131362634;

	public static int id7f0a034b = 2131362635;

	public static int id7f0a034f = 2131362639;

	public static int id7f0a0350 = 2131362640;

	public static int id7f0a0351 = 2131362641;

	public static int id7f0a0352 = 2131362642;

	public static int id7f0a0353 = 2131362643;

	public static int id7f0a0354 = 2131362644;

	public static int id7f0a0368 = 2131362664;

	public static int id7f0a0369 = 2131362665;

	public static int id7f0a0373 = 2131362675;

	public static int id7f0a0374 = 2131362676;

	public static int id7f0a0375 = 2131362677;

	public static int id7f0a0376 = 2131362678;

	public static int id7f0a0377 = 2131362679;

	public static int id7f0a0378 = 2131362680;

	public static int id7f0a0379 = 2131362681;

	public static int id7f0a037a = 2131362682;

	public static int id7f0a039d = 2131362717;

	public static int id7f0a039e = 2131362718;

	public static int id7f0a039f = 2131362719;

	public static int id7f0a03aa = 2131362730;

	public static int id7f0a03ab = 2131362731;

	public static int id7f0a03ac = 2131362732;

	public static int id7f0a03ad = 2131362733;

	public static int id7f0a03ae = 2131362734;

	public static int id7f0a03af = 2131362735;

	public static int id7f0a03b1 = 2131362737;

	public static int id7f0a03b2 = 2131362738;

	public static int id7f0a03b3 = 2131362739;

	public static int id7f0a03b4 = 2131362740;

	public static int id7f0a03b5 = 2131362741;

	public static int id7f0a03b6 = 2131362742;

	public static int id7f0a03b8 = 2131362744;

	public static int id7f0a03ba = 2131362746;

	public static int id7f0a03bb = 2131362747;

	public static int id7f0a03bc = 2131362748;

	public static int id7f0a03bd = 2131362749;

	public static int id7f0a03be = 2131362750;

	public static int id7f0a03bf = 2131362751;

	public static int id7f0a03c0 = 2131362752;

	public static int id7f0a03c1 = 2131362753;

	public static int id7f0a03c2 = 2131362754;

	public static int id7f0a03c4 = 2131362756;

	public static int id7f0a03c7 = 2131362759;

	public static int id7f0a03ce = 2131362766;

	public static int id7f0a03d0 = 2131362768;

	public static int id7f0a03d7 = 2131362775;

	public static int id7f0a03d8 = 2131362776;

	public static int id7f0a03dc = 2131362780;

	public static int id7f0a03e3 = 2131362787;

	public static int id7f0a03e4 = 2131362788;

	public static int id7f0a03e9 = 2131362793;

	public static int id7f0a03ed = 2131362797;

	public static int id7f0a03ee = 2131362798;

	public static int id7f0a03ef = 2131362799;

	public static int id7f0a03f1 = 2131362801;

	public static int id7f0a040f = 2131362831;

	public static int id7f0a0411 = 2131362833;

	public static int id7f0a0413 = 2131362835;

	public static int id7f0a0418 = 2131362840;

	public static int id7f0a041b = 2131362843;

	public static int id7f0a0430 = 2131362864;

	public static int id7f0a0441 = 2131362881;

	public static int id7f0a0442 = 2131362882;

	public static int id7f0a0444 = 2131362884;

	/**
	 * 0x0463 = 1123 gives 2131362915. From here seventeen consecutive values run up to 0x0473
	 * (2131362931), and 0x0474 has no field.
	 */
	public static int id7f0a0463 = 2131362915;

	public static int id7f0a0464 = 2131362916;

	public static int id7f0a0465 = 2131362917;

	public static int id7f0a0466 = 2131362918;

	public static int id7f0a0467 = 2131362919;

	public static int id7f0a0468 = 2131362920;

	public static int id7f0a0469 = 2131362921;

	public static int id7f0a046a = 2131362922;

	public static int id7f0a046b = 2131362923;

	public static int id7f0a046c = 2131362924;

	public static int id7f0a046d = 2131362925;

	public static int id7f0a046e = 2131362926;

	public static int id7f0a046f = 2131362927;

	public static int id7f0a0470 = 2131362928;

	public static int id7f0a0471 = 2131362929;

	public static int id7f0a0472 = 2131362930;

	public static int id7f0a0473 = 2131362931;

	public static int id7f0a0475 = 2131362933;

	public static int id7f0a0476 = 2131362934;

	public static int id7f0a0477 = 2131362935;

	public static int id7f0a0478 = 2131362936;

	public static int id7f0a0479 = 2131362937;

	public static int id7f0a047a = 2131362938;

	public static int id7f0a047b = 2131362939;

	public static int id7f0a047c = 2131362940;

	public static int id7f0a047d = 2131362941;

	public static int id7f0a047e = 2131362942;

	public static int id7f0a047f = 2131362943;

	public static int id7f0a0480 = 2131362944;

	public static int id7f0a0481 = 2131362945;

	public static int id7f0a0482 = 2131362946;

	public static int id7f0a0484 = 2131362948;

	public static int id7f0a0485 = 2131362949;

	public static int id7f0a0486 = 2131362950;

	public static int id7f0a0487 = 2131362951;

	public static int id7f0a0488 = 2131362952;

	public static int id7f0a0489 = 2131362953;

	public static int id7f0a048b = 2131362955;

	public static int id7f0a048c = 2131362956;

	public static int id7f0a048e = 2131362958;

	public static int id7f0a0490 = 2131362960;

	public static int id7f0a0493 = 2131362963;

	public static int id7f0a0495 = 2131362965;

	public static int id7f0a0496 = 2131362966;

	public static int id7f0a0497 = 2131362967;

	public static int id7f0a0498 = 2131362968;

	public static int id7f0a0499 = 2131362969;

	public static int id7f0a049a = 2131362970;

	public static int id7f0a049b = 2131362971;

	public static int id7f0a049c = 2131362972;

	public static int id7f0a049d = 2131362973;

	public static int id7f0a049e = 2131362974;

	public static int id7f0a049f = 2131362975;

	public static int id7f0a04a0 = 2131362976;

	public static int id7f0a04a1 = 2131362977;

	public static int id7f0a04a6 = 2131362982;

	public static int id7f0a04a7 = 2131362983;

	public static int id7f0a04a8 = 2131362984;

	public static int id7f0a04a9 = 2131362985;

	public static int id7f0a04aa = 2131362986;

	public static int id7f0a04ab = 2131362987;

	public static int id7f0a04ac = 2131362988;

	public static int id7f0a04ad = 2131362989;

	public static int id7f0a04ae = 2131362990;

	public static int id7f0a04af = 2131362991;

	public static int id7f0a04b0 = 2131362992;

	public static int id7f0a04b1 = 2131362993;

	public static int id7f0a04b2 = 2131362994;

	public static int id7f0a04b3 = 2131362995;

	public static int id7f0a04b4 = 2131362996;

	public static int id7f0a04b5 = 2131362997;

	public static int id7f0a04b6 = 2131362998;

	public static int id7f0a04b7 = 2131362999;

	public static int id7f0a04b8 = 2131363000;

	public static int id7f0a04b9 = 2131363001;

	public static int id7f0a04ba = 2131363002;

	public static int id7f0a04bf = 2131363007;

	/**
	 * 0x04c8 through 0x04df run unbroken: 24 fields from 0x04c8 = 1224 (2131363016) to 0x04df =
	 * 1247 (2131363039).
	 */
	public static int id7f0a04c8 = 2131363016;

	public static int id7f0a04c9 = 2131363017;

	public static int id7f0a04ca = 2131363018;

	public static int id7f0a04cb = 2131363019;

	public static int id7f0a04cc = 2131363020;

	public static int id7f0a04cd = 2131363021;

	public static int id7f0a04ce = 2131363022;

	public static int id7f0a04cf = 2131363023;

	public static int id7f0a04d0 = 2131363024;

	public static int id7f0a04d1 = 2131363025;

	public static int id7f0a04d2 = 2131363026;

	public static int id7f0a04d3 = 2131363027;

	public static int id7f0a04d4 = 2131363028;

	public static int id7f0a04d5 = 2131363029;

	public static int id7f0a04d6 = 2131363030;

	public static int id7f0a04d7 = 2131363031;

	public static int id7f0a04d8 = 2131363032;

	public static int id7f0a04d9 = 2131363033;

	public static int id7f0a04da = 2131363034;

	public static int id7f0a04db = 2131363035;

	public static int id7f0a04dc = 2131363036;

	public static int id7f0a04dd = 2131363037;

	public static int id7f0a04de = 2131363038;

	public static int id7f0a04df = 2131363039;

	public static int id7f0a04e1 = 2131363041;

	public static int id7f0a04e3 = 2131363043;

	public static int id7f0a04e4 = 2131363044;

	public static int id7f0a04e5 = 2131363045;

	public static int id7f0a04eb = 2131363051;

	public static int id7f0a04ec = 2131363052;

	public static int id7f0a04ed = 2131363053;

	public static int id7f0a04ee = 2131363054;

	public static int id7f0a04ef = 2131363055;

	public static int id7f0a04f1 = 2131363057;

	public static int id7f0a04f2 = 2131363058;

	public static int id7f0a04f3 = 2131363059;

	public static int id7f0a04f4 = 2131363060;

	public static int id7f0a04f5 = 2131363061;

	public static int id7f0a04f6 = 2131363062;

	public static int id7f0a04f9 = 2131363065;

	public static int id7f0a0503 = 2131363075;

	public static int id7f0a0504 = 2131363076;

	public static int id7f0a0505 = 2131363077;

	public static int id7f0a0507 = 2131363079;

	/**
	 * This is the highest value in the class: 0x0508 = 1288 gives 2131363080, which is 1273 above
	 * the first field and 16120567 below Integer.MAX_VALUE (2147483647). The 0x7f top byte keeps
	 * the sign bit clear, so every value in this class is a positive int.
	 */
	public static int id7f0a0508 = 2131363080;
}
