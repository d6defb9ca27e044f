/*
 * Runs the app shell under Robolectric: the application's onCreate, the splash and logo
 * activities, the Unity host activity and the static Unity support helpers. The splash test moves
 * the main looper's clock forward to follow its timed steps. The Unity tests rely on setup()
 * making the activity current in both UnityPlayer and Drateno4GameBasic. Destroying that activity
 * sets the static YgInstanceManage.isSdkDestroyed, which the @After method clears so later tests
 * start with a live SDK.
 */
package com.drateno.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.channel.YgChannelAdapterTelecom3;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.unity.UnitySupportBasic;
import com.drateno.sdk.game.unity.UnitySupportUtils;
import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

	@After
	public void clearDestroyedFlag() {
		YgInstanceManage.isSdkDestroyed = false;
	}

	private static ViewGroup content(Activity activity) {
		// The layout each activity sets is the first child of the android.R.id.content frame.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void idle(long ms) {
		// Moves the paused main looper's clock forward by ms and runs every task that falls due by
		// then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static ActivityController<Drateno4GameUnityActivity> startUnityActivity() {
		return Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
	}

	@Test
	public void appStartSwitchesLogOnAndMakesTelecomChannel() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric creates the application from the manifest and runs its onCreate before the
		// test starts.
		assertSame(app, Drateno4GameApplication.getContext());
		assertTrue(YLog.isLogOn());
		assertTrue(Drateno4GameApplication.isSupportUmeng());
		// ChannelApplicationInit warns when it cannot make the channel adapter
		assertTrue(ShadowLog.getLogsForTag("ChannelApplicationInit").isEmpty());
		// An empty ChannelApplicationInit log shows the adapter was made; the configured channel
		// resolves to YgChannelAdapterTelecom3.
		assertTrue(YgChannelAdapterFactory.getInstance().getCurChannelAdapter(app) instanceof YgChannelAdapterTelecom3);
		// The first line of onCreate is logged even when logging was off until then
		YLog.setLogOn(false);
		ShadowLog.clear();
		app.onCreate();
		assertEquals("Drateno4GameApplicaton onCreate", ShadowLog.getLogsForTag("Yodo14GameApplicaton").get(0).msg);
	}

	@Test
	public void splashShowsBothLogosThenStartsUnityActivityOnceFocused() {
		ActivityController<Drateno4GameSplashActivity> c = Robolectric.buildActivity(Drateno4GameSplashActivity.class).setup();
		Drateno4GameSplashActivity splash = c.get();
		ViewGroup layout = content(splash);
		ImageView channelLogo = (ImageView) layout.getChildAt(0);
		// Drawables are compared through their constant state, because each getDrawable call
		// returns a new object.
		assertSame(splash.getDrawable(RR.drawable(splash, "drateno_4_game_logo_telecom3")).getConstantState(),
				channelLogo.getDrawable().getConstantState());
		// Back is consumed while the splash runs, so it cannot close the activity.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		// After 1.3 s, a second view with a bitmap background appears after the channel logo.
		idle(1300);
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(1).getBackground() instanceof BitmapDrawable);

		idle(3000);
		// Elapsed time alone does not start the next activity. After window focus, it starts
		// Drateno4GameUnityActivity within one more second and finishes the splash.
		assertNull("waits for window focus", shadowOf(splash).getNextStartedActivity());
		c.windowFocusChanged(true);
		idle(1000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Drateno4GameUnityActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		SharedPreferences music = splash.getSharedPreferences("Drateno_4_game_Music", 0);
		// The splash writes both values as strings, not booleans.
		assertEquals("true", music.getString("isSetMusic", null));
		assertEquals("false", music.getString("isMusicAvailable", null));
	}

	@Test
	public void splashDestroyedBeforeItsLoopEndsRunsNoMoreSteps() {
		ActivityController<Drateno4GameSplashActivity> c = Robolectric.buildActivity(Drateno4GameSplashActivity.class).setup();
		c.windowFocusChanged(true);
		// Destroying after focus but before the timers fire stops the sequence: no activity starts
		// and the second logo is never added.
		c.pause().stop().destroy();
		idle(5000);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		assertEquals(1, content(c.get()).getChildCount());
	}

	@Test
	public void logoActivitySkipsChannelLogo() {
		Drateno4GameLogoActivity logo = Robolectric.buildActivity(Drateno4GameLogoActivity.class).setup().get();
		ViewGroup layout = content(logo);
		assertEquals(1, layout.getChildCount());
		// The logo activity shows only the bitmap-backed view; no channel ImageView is added.
		assertFalse(layout.getChildAt(0) instanceof ImageView);
		assertTrue(layout.getChildAt(0).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void unityActivityHostsPlayerAndHandsLifeCycleToBasic() {
		ActivityController<Drateno4GameUnityActivity> c = startUnityActivity();
		Drateno4GameUnityActivity activity = c.get();
		assertTrue(content(activity) instanceof UnityPlayer);
		assertSame(activity, UnityPlayer.currentActivity);
		// setup() made this activity current in both UnityPlayer and Drateno4GameBasic.
		assertSame(activity, Drateno4GameBasic.getInstance().getCurrentActivity());

		c.pause().stop().destroy();
		assertTrue(Drateno4GameBasic.isDestroyed());
		assertTrue(YgInstanceManage.isSdkDestroyed);
		String logs = ShadowLog.getLogsForTag("UnityPlayer").toString();
		// Destroying it marks both Drateno4GameBasic and YgInstanceManage as destroyed, and the
		// player logs both pause and quit.
		assertTrue(logs, logs.contains("pause") && logs.contains("quit"));
	}

	@Test
	public void channelNamesAndMusic() {
		startUnityActivity();
		assertEquals("telecom3", UnitySupportBasic.getPayChannelName());
		assertEquals("telecom3", UnitySupportBasic.getPublishChannelName());
		assertFalse(UnitySupportBasic.isMusicAvailable());

		// The value set through Drateno4GameBasic is the one YgStartMusicUtil reports.
		Drateno4GameBasic.getInstance().setMusicAvailability(false);
		assertFalse(new YgStartMusicUtil().isMusicAvailable());
	}

	@Test
	public void sharedDataSkipsNullKeyAndValue() {
		startUnityActivity();
		UnitySupportUtils.setSharedData("best", "42");
		// A null value is ignored, so "42" stays; a null key reads back as the empty string.
		UnitySupportUtils.setSharedData("best", null);
		assertEquals("42", UnitySupportUtils.getSharedData("best"));
		assertEquals("", UnitySupportUtils.getSharedData(null));
	}
}
