package unnamed;

/**
 * Call probe that the SDK's methods call at entry; nothing reads its results.
 */
public final class A001 {

	public static boolean a() {
		return false;
	}

	public static void a0(int flag) {
	}
}
