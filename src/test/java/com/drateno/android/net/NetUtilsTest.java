/*
 * Tests NetUtils request helpers without any network traffic. It covers the multipart body layout,
 * URL-encoded parameter strings, rewriting a connection for a CMWAP mobile gateway, and choosing
 * an HttpClient by URL scheme. Connectivity is faked through Robolectric's ConnectivityManager and
 * NetworkInfo shadows, and the multipart output is compared byte for byte against its fixed
 * boundary.
 */
package com.drateno.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

	@Test
	public void buildMultiPartFormDataWritesFieldsThenTheFile() throws Exception {
		HashMap<String, Object> params = new HashMap<>();
		params.put("a", "1");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		NetUtils.buildMultiPartFormData(out, params, "DATA".getBytes(), "pic", "image/png");
		String body = out.toString("UTF-8");
		// Each part is the boundary, header lines, a blank line, the content and CRLF. Form fields
		// come first with lowercase headers, then the file part with capitalised headers and
		// filename "f". The body ends with the boundary followed by two dashes.
		assertTrue(body, body.startsWith("--7cd4a6d158c\r\ncontent-disposition: form-data; name=\"a\"\r\n\r\n1\r\n"
				+ "--7cd4a6d158c\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"f\"\r\n"
				+ "Content-Type: image/png\r\n\r\nDATA\r\n"));
		assertTrue(body, body.endsWith("DATA\r\n--7cd4a6d158c--"));
	}

	@Test
	public void toHttpParamJoinsPairsLeavesNullEmptyAndEncodesValues() throws Exception {
		HashMap<String, Object> params = new HashMap<>();
		params.put("a", 1);
		params.put("b", null);
		params.put("c", "x y&z=1");
		// Pairs are joined in HashMap iteration order, which for the keys a, b and c runs
		// alphabetically. A null value gives an empty value, and the rest is form-encoded: space
		// becomes +, & becomes %26 and = becomes %3D.
		assertEquals("a=1&b=&c=x+y%26z%3D1", NetUtils.toHttpParam(params));
	}

	@Test
	public void checkCMWapRoutesThroughTheGatewayOnlyOnCmwap() {
		Context ctx = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(net);
		HttpConnInfo info = new HttpConnInfo("http://api.example.test:8080/p?q=1");
		NetUtils.checkCMWap(ctx, info);
		// A plain mobile connection leaves the URL unchanged.
		assertEquals("http://api.example.test:8080/p?q=1", info.getUrl().toString());

		shadowOf(net).setExtraInfo("CMWAP");
		NetUtils.checkCMWap(ctx, info);
		assertEquals("http://10.0.0.172:80/p?q=1", info.getUrl().toString());
		assertEquals("api.example.test:8080", info.getHeaderFields().get("X-Online-Host"));
	}

	@Test
	public void getHttpsClientRegistersHttpsOnlyForHttpsUrls() {
		// An https URL gets a SingleClientConnManager with https registered on port 443; an http
		// URL gets some other manager, and a null URL gets null.
		HttpClient https = NetUtils.getHttpsClient("https://api.example.test/x");
		assertTrue(https.getConnectionManager() instanceof SingleClientConnManager);
		assertEquals(443, https.getConnectionManager().getSchemeRegistry().getScheme("https").getDefaultPort());
		assertFalse(NetUtils.getHttpsClient("http://api.example.test/x").getConnectionManager() instanceof SingleClientConnManager);
		assertNull(NetUtils.getHttpsClient(null));
	}
}
