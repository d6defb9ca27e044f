/*
 * Covers small helpers on Robolectric's application: FacebookLink chooses between an app URL and a
 * web URL depending on an installed package, PathUtils creates a private data directory, and
 * UDIDUtils reads the Android ID with a fixed fallback. UTDevice returns a stable id, and
 * ApkMd5Calculator hashes the installed APK file. Package installs and settings changes go through
 * Robolectric shadows, so they stay inside the test.
 */
package com.EldeLor.SkiSafari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.chinaMobile.udata.charge.mini.apk.ApkMd5Calculator;
import com.ut.device.UTDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class GameHelpersTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void facebookLinkOpensAppUrlOnlyWhenAppInstalled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// No package named com.facebook.katana is installed yet, so the web URL is opened.
		FacebookLink.open(activity, "fb://page/1", "https://example.org/page");
		assertEquals("https://example.org/page", shadowOf(activity).getNextStartedActivity().getDataString());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		FacebookLink.open(activity, "fb://page/1", "https://example.org/page");
		assertEquals("fb://page/1", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void dataPathIsCreatedPrivateDir() {
		File dir = new File(PathUtils.getDataPath(app, "saves"));
		assertTrue(dir.isDirectory());
		// The app_ prefix matches the naming Context.getDir uses for private directories.
		assertEquals("app_saves", dir.getName());
	}

	@Test
	public void udidIsAndroidIdOrFixedFallback() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		// With ANDROID_ID unset the helper returns this fixed value; once the setting has a value,
		// it is returned unchanged.
		assertEquals("d326c7a7440ce4d8", UDIDUtils.generateUDID(app));
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("a1b2", UDIDUtils.generateUDID(app));
	}

	@Test
	public void utdidIsKept() {
		String id = UTDevice.getUtdid(app);
		assertFalse(id.isEmpty());
		// Two calls return the same non-empty id.
		assertEquals(id, UTDevice.getUtdid(app));
	}

	@Test
	public void apkMd5IsDigestOfInstalledApk() throws Exception {
		byte[] apk = Files.readAllBytes(new File(app.getApplicationInfo().sourceDir).toPath());
		// %032x left-pads the hex, so a digest whose first byte is 0x0a still gives 32 characters
		// beginning "0a".
		String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
		assertEquals(expected, ApkMd5Calculator.computeMd5(app));
	}
}
