package unnamed;

/**
 * Call probe that the SDK's methods call at entry; nothing reads its results.
 */
public final class Guard {

	public static boolean isActive() {
		return false;
	}

	public static void mark(int flag) {
	}
}
