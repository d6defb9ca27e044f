package unnamed;

/**
 * Call probe that the SDK's methods call at entry; nothing reads its results.
 */
public final class CallTracer {

	public static boolean isTracing() {
		return false;
	}

	public static void trace(int flag) {
	}
}
