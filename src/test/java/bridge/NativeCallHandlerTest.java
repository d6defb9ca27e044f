/*
 * Exercises NativeCallHandler.dispatchJson with hand-built JSON requests and captures every reply
 * passed to its ReplySender. A toast request needs clientId, func, param and bundleName. On
 * success it shows the toast and sends a callback; an empty func gets error 1, any missing key
 * gets error 2, and a missing clientId or an unknown func gets no reply at all. Replies can be
 * posted to the main looper, so reply() idles it before polling.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeCallHandlerTest {
	private final LinkedBlockingQueue<JSONObject> sent = new LinkedBlockingQueue<JSONObject>();
	private final NativeCallHandler handler = new NativeCallHandler(RuntimeEnvironment.getApplication(),
			new ReplySender() {
				@Override
				public void send(BridgeMessage message) {
					try {
						// Parsing toString back into a JSONObject shows each reply is valid JSON;
						// a parse failure fails the test from inside the sender.
						sent.add(new JSONObject(message.toString()));
					} catch (Exception e) {
						throw new AssertionError(e);
					}
				}
			});

	/**
	 * A null func or a false flag drops that key. For example, request("c1", "toast", true, false)
	 * yields clientId, func and param but no bundleName.
	 */
	private static String request(String clientId, String func, boolean withParam, boolean withBundle) {
		return "{\"clientId\":\"" + clientId + "\"" + (func == null ? "" : ",\"func\":\"" + func + "\"")
				+ (withParam ? ",\"param\":{\"content\":\"hi\",\"duration\":2500}" : "")
				+ (withBundle ? ",\"bundleName\":\"game\"" : "") + "}";
	}

	private JSONObject reply() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to five seconds and returns null if nothing was sent.
		return sent.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void toastCallShowsToastThenCallsBack() throws Exception {
		handler.dispatchJson(request("c1", "toast", true, true));
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		// A duration of exactly 2500 maps to LENGTH_LONG, while shortToastBelow2500ms shows that
		// 2499 maps to LENGTH_SHORT.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		JSONObject reply = reply();
		assertEquals("callback", reply.getString("type"));
		assertEquals("c1", reply.getString("clientId"));
		assertEquals("true", reply.getJSONObject("param").getString("toastCallBack"));
	}

	@Test
	public void shortToastBelow2500ms() throws Exception {
		handler.dispatchJson(request("c1", "toast", true, true).replace("2500", "2499"));
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void emptyFunctionIsInvalidParameter() throws Exception {
		handler.dispatchJson(request("c2", "", true, true));
		JSONObject reply = reply();
		assertEquals("c2", reply.getString("clientId"));
		assertEquals(1, reply.getJSONObject("param").getInt("error"));
	}

	@Test
	public void missingKeyIsRuntimeError() throws Exception {
		// Each request lacks one key (param, func or bundleName in turn); every one gets error 2
		// and none shows a toast.
		for (String json : new String[] { request("c3", "toast", false, true), request("c3", null, true, true),
				request("c3", "toast", true, false) }) {
			handler.dispatchJson(json);
			JSONObject reply = reply();
			assertEquals("c3", reply.getString("clientId"));
			assertEquals(2, reply.getJSONObject("param").getInt("error"));
		}
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void noReplyWithoutClientIdOrForUnknownFunction() throws Exception {
		// An empty clientId, an absent clientId and the unknown func "vibrate" each produce
		// nothing; a 200 ms poll that returns null is taken as no reply.
		handler.dispatchJson(request("", null, false, false));
		handler.dispatchJson("{\"func\":\"toast\"}");
		handler.dispatchJson(request("c4", "vibrate", true, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(sent.poll(200, TimeUnit.MILLISECONDS));
		assertNull(ShadowToast.getLatestToast());
	}
}
