/*
 * Checks the shared helper classes by calling them directly: AES and RSA encryption with their hex
 * and Base64 forms, date parsing and formatting, query-string building, and the loading dialog.
 * The dialog test runs under Robolectric against a real Activity and reads the shown dialog back
 * through ShadowDialog.
 */
package com.garbevio.share.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void aesRoundTripsUnderAKeyAndWritesHex() throws Exception {
		// Sixteen bytes, so the key is exactly one AES-128 key.
		byte[] key = "0123456789abcdef".getBytes("UTF-8");
		String sealed = AESEncrypter.encrypt(key, "明文 text");
		// Each 16-byte AES block becomes 32 upper-case hex digits, so the output must be whole
		// 32-digit groups.
		assertTrue(sealed, sealed.matches("([0-9A-F]{32})+"));
		assertEquals("明文 text", AESEncrypter.decrypt(key, sealed));
		// the seed form derives the same key each time, so it decrypts what it encrypted
		assertEquals("明文 text", AESEncrypter.decrypt("seed", AESEncrypter.encrypt("seed", "明文 text")));
		// The hex is of the UTF-8 bytes: 'A' is 41 and 中 is E4 B8 AD.
		assertEquals("41E4B8AD", AESEncrypter.toHex("A中"));
		assertEquals("A中", AESEncrypter.fromHex("41E4B8AD"));
		// Lower-case digits are accepted: "0ff0" parses to 0x0F, 0xF0.
		assertArrayEquals(new byte[] {0x0F, (byte) 0xF0}, AESEncrypter.toByte("0ff0"));
	}

	@Test
	public void rsaSignsVerifiesAndDecryptsBlockByBlock() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key makes every RSA block 128 bytes.
		gen.initialize(1024);
		KeyPair keys = gen.generateKeyPair();
		String priv = Base64.encode(keys.getPrivate().getEncoded());
		String pub = Base64.encode(keys.getPublic().getEncoded());

		// A null charset is accepted for signing.
		String sign = RSA.sign("内容", priv, null);
		assertTrue(RSA.verifySign("内容", sign, pub, "utf-8"));
		// Changing the text by one character must make verification fail.
		assertFalse(RSA.verifySign("内容!", sign, pub, null));
		// A key string that cannot be parsed gives false rather than an exception.
		assertFalse(RSA.verifySign("内容", sign, "not a key", null));

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keys.getPublic());
		ByteArrayOutputStream sealed = new ByteArrayOutputStream();
		// Each doFinal seals one separate 128-byte block. RSA.decrypt must split the 256 bytes
		// into blocks and join the plaintexts in order to get "前半back".
		sealed.write(cipher.doFinal("前半".getBytes("UTF-8")));
		sealed.write(cipher.doFinal("back".getBytes("UTF-8")));
		assertEquals("前半back", RSA.decrypt(Base64.encode(sealed.toByteArray()), priv));
	}

	@Test
	public void dataUtilFormatsAndFallsBackTo2000() {
		Date d = DataUtil.getDateTime("2015-06-07 08:09:10");
		assertEquals("2015-06-07 08:09:10", DataUtil.getDateTimeStr(d));
		assertEquals("2015-06-07 08:09", DataUtil.getDateShortTimeStr(d));
		assertEquals("2015-06-07", DataUtil.getDateStr(d));
		assertEquals("07/06/2015", DataUtil.dateTimeToStr(d, "dd/MM/yyyy"));
		assertEquals("2015-06-07 00:00:00", DataUtil.getDateTimeStr(DataUtil.getDate("2015-06-07")));
		// Text that does not parse falls back to midnight on 2000-01-01 rather than null.
		assertEquals("2000-01-01 00:00:00", DataUtil.getDateTimeStr(DataUtil.getDate("June")));
		// getDateTime needs the time part, so a date alone also falls back to 2000.
		assertEquals("2000-01-01 00:00:00", DataUtil.getDateTimeStr(DataUtil.getDateTime("2015-06-07")));
	}

	@Test
	public void paramUtilsJoinPairsAndLeaveNullEmpty() {
		// A null value still writes its key and '=' with nothing after it.
		assertEquals("a=1&b=", ParamUtils.list2QueryString(Arrays.<NameValuePair>asList(
				new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", null))));
		// A null list gives an empty string, not an exception.
		assertEquals("", ParamUtils.list2QueryString(null));
		HashMap<String, Object> map = new HashMap<>();
		map.put("a", 1);
		map.put("b", null);
		assertEquals("a=1&b=", ParamUtils.map2QueryString(map));
	}

	@Test
	public void loadingDialogSpinsOnceAndHides() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Hiding before any dialog has been shown must not throw.
		UIUtils.hideLoadingDialog();
		UIUtils.showLoadingDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The spinner's view id is looked up by resource name at run time.
		ImageView spinner = dialog.findViewById(UIUtils.getResId(activity, "drateno_4_olgame_loading_anim_common"));
		assertTrue(spinner.getAnimation() instanceof RotateAnimation);

		// A second show while the dialog is up reuses the same dialog rather than stacking a new
		// one.
		UIUtils.showLoadingDialog(activity);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		UIUtils.hideLoadingDialog();
		assertFalse(dialog.isShowing());
	}
}
