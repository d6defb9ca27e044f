package unnamed;

/**
 * Call probe that the SDK's methods call at entry; nothing reads its results.
 */
public final class CallHook {

	public static boolean isEnabled() {
		return false;
	}

	public static void onCall(int flag) {
	}
}
