/*
 * Runs the game's two activities under Robolectric, with the ShadowNativeActivity shadow in place
 * so that the native activity can be created. The proxy activity moves old saved settings into the
 * package-named preferences, starts the native activity with the same extras and finishes. The
 * native activity must go full screen, place the Unity player as its content, and pass each
 * life-cycle step to the player, which the test reads back from the "UnityPlayer" log tag.
 */
package com.welrivel.wdj.SkiSafari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkiActivitiesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Mode 0 opens a private preferences file under the given name.
	 */
	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, 0);
	}

	/**
	 * This fills both older preference files with different values, so that the test can show
	 * which file the proxy copies from.
	 */
	private void fillOldPrefs() {
		prefs("com.welrivel.wdj.SkiSafari.skiActivity").edit().putInt("level", 3).putBoolean("sound", true).commit();
		prefs("com.welrivel.wdj.SkiSafari.skiNativeActivity").edit().putInt("level", 4).putFloat("speed", 1.5f)
				.putString("name", "ann").commit();
	}

	@Test
	public void proxyCopiesOldPrefsAndStartsNativeActivityWithExtras() {
		fillOldPrefs();
		Intent in = new Intent(app, skiProxyActivity.class).putExtra("gles_mode", 2);
		skiProxyActivity proxy = Robolectric.buildActivity(skiProxyActivity.class, in).create().get();

		// The target file is named after the package.
		SharedPreferences game = prefs(app.getPackageName());
		assertEquals(4, game.getInt("level", 0));
		assertEquals(1.5f, game.getFloat("speed", 0), 0);
		assertEquals("ann", game.getString("name", null));
		// "sound" exists only in the skiActivity file, so its absence shows that the values come
		// from the skiNativeActivity file alone.
		assertFalse(game.contains("sound"));
		Intent next = shadowOf(proxy).getNextStartedActivity();
		assertEquals(skiNativeActivity.class.getName(), next.getComponent().getClassName());
		// The extra has to travel on to the native activity unchanged.
		assertEquals(2, next.getIntExtra("gles_mode", 0));
		assertTrue(proxy.isFinishing());
	}

	@Test
	public void proxyLeavesFilledPackagePrefsAlone() {
		fillOldPrefs();
		// If the package file already has an entry, the proxy must not copy anything into it.
		prefs(app.getPackageName()).edit().putInt("level", 9).commit();
		Robolectric.buildActivity(skiProxyActivity.class).create();
		assertEquals(9, prefs(app.getPackageName()).getInt("level", 0));
		// The old "name" value must not appear in the package file, which shows that no copy took
		// place.
		assertFalse(prefs(app.getPackageName()).contains("name"));
	}

	private static List<String> playerLogs() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			out.add(item.msg);
		}
		return out;
	}

	@Test
	public void nativeActivityStartsPlayerFullScreenAndForwardsLifeCycle() {
		Intent in = new Intent(app, skiNativeActivity.class).putExtra("gles_mode", 2);
		ActivityController<skiNativeActivity> c = Robolectric.buildActivity(skiNativeActivity.class, in).setup();
		skiNativeActivity activity = c.get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The player has to be the first child of the content view.
		assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// The activity publishes itself as UnityPlayer.currentActivity for the player to use.
		assertSame(activity, UnityPlayer.currentActivity);

		c.windowFocusChanged(true).pause().stop().destroy();
		// subList(1, 6) skips the first entry logged under the tag and checks the next five in
		// order. The gles_mode extra reaches the player's init, and destroy shows up as "quit".
		assertEquals(Arrays.asList("init gles_mode=2", "resume", "windowFocusChanged true", "pause", "quit"),
				playerLogs().subList(1, 6));
	}

	@Test
	public void nativeActivityKeepsStatusBarWhenSettingSaysSo() {
		Intent in = new Intent(app, skiNativeActivity.class).putExtra("hide_status_bar", false);
		skiNativeActivity activity = Robolectric.buildActivity(skiNativeActivity.class, in).setup().get();
		// With hide_status_bar set to false, the FLAG_FULLSCREEN bit must stay clear.
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
