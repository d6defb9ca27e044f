import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import bridge.BridgeMessage;
import bridge.NativeCallHandler;
import bridge.ReplySender;

/**
 * The native-call bridge in its host, Robolectric: `mvn -q test -Dtest=BridgeExample`. A sender prints each
 * reply it gets; one toast call goes in. Surefire does not pick this class up in plain runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
	@Test
	public void toastCall() throws Exception {
		final CountDownLatch replied = new CountDownLatch(1);
		NativeCallHandler handler = new NativeCallHandler(RuntimeEnvironment.getApplication(), new ReplySender() {
			@Override
			public void send(BridgeMessage message) {
				System.out.println("sender got: " + message);
				replied.countDown();
			}
		});
		String call = "{\"clientId\":\"c1\",\"bundleName\":\"game\",\"func\":\"toast\","
				+ "\"param\":{\"content\":\"Hello from the bridge\",\"duration\":3000}}";
		System.out.println("dispatch: " + call);
		handler.dispatchJson(call);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
		replied.await(5, TimeUnit.SECONDS);
	}
}
