/*
 * Checks the telecom3 channel under Robolectric: the exit dialog, the once-only SDK start,
 * community page routing, adapter creation for an unknown channel, and the full-screen pay
 * background dialog. Effects are observed through log lines under the UnityPlayer and EgamePay
 * tags, through singleton identity, and through whether the main looper has queued work. setUp
 * destroys the channel adapters and names Drateno4GameUnityActivity as the main activity, and the
 * start test depends on both.
 */
package com.drateno.sdk.game.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameCommunity;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameUnityActivity;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.channel.YgChannelAdapterModel;
import com.drateno.sdk.game.ui.YgTelecomBgDialog3;
import com.drateno.sdk.game.unity.UnitySupportBasic;
import com.drateno.sdk.game.unity.UnitySupportCommunity;
import com.lorbeto.share.android.utils.RR;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Exit, SDK start, community and the pay background dialog of telecom3. */
@RunWith(RobolectricTestRunner.class)
public class Telecom3ChannelTest {

	@Before
	public void setUp() {
		// Fresh channel adapters, so the once-only SDK start of an earlier test does not count.
		YgChannelAdapterFactory.getInstance().destroyChannel(null);
		// Only an activity with this class name counts as main, which the once-only start test
		// relies on.
		Drateno4GameBasic.getInstance().setMainActivityName(Drateno4GameUnityActivity.class.getName());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean nothingPosted() {
		// True when the main looper has nothing queued, so tests can tell whether a call posted UI
		// work.
		return shadowOf(Looper.getMainLooper()).isIdle();
	}

	private static List<String> logs(String tag, String prefix) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Matching is by prefix, so "init" does not also match "CheckTool init".
			if (item.msg.startsWith(prefix)) {
				out.add(item.msg);
			}
		}
		return out;
	}

	@Test
	public void exitDialogCancelKeepsInstancesAndExitDestroysThem() {
		Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		UnitySupportBasic.setExitGameCallback("Main", "OnExit");
		Drateno4GameSmsPay pay = Drateno4GameSmsPay.getInstance();

		UnitySupportBasic.exitGame();
		idle();
		// The negative button keeps the game running: Unity gets what 0 and the pay singleton
		// survives.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, logs("UnityPlayer", "UnitySendMessage Main OnExit {\"what\":0}").size());
		assertSame(pay, Drateno4GameSmsPay.getInstance());

		UnitySupportBasic.exitGame();
		idle();
		// The positive button exits: Unity gets what 1 and the instances are destroyed, so
		// getInstance builds a new one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, logs("UnityPlayer", "UnitySendMessage Main OnExit {\"what\":1}").size());
		assertNotSame(pay, Drateno4GameSmsPay.getInstance());
	}

	@Test
	public void sdkStartsOnceOnResumeOfTheMainActivityOnly() {
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// Resuming a non-main activity must not start the SDK.
		Drateno4GameBasic.getInstance().onResume(other);
		assertEquals(0, logs("EgamePay", "init").size());

		ActivityController<Drateno4GameUnityActivity> main =
				Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		// The main activity resumes twice (setup, then resume), yet init and CheckTool init are
		// each logged once.
		main.pause().resume();
		assertEquals(1, logs("EgamePay", "init").size());
		assertEquals(1, logs("EgamePay", "CheckTool init").size());
	}

	@Test
	public void moreGamesReachesEgamePayAndOnlyChallengeCallsPassTheCommunitySwitch() throws Exception {
		Activity activity = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get();
		idle();
		UnitySupportCommunity.showMoreGamesPage();
		idle();
		assertEquals(1, logs("EgamePay", "moreGame").size());

		UnitySupportCommunity.showRankPage("distance");
		// While community is supported, the rank page posts work to the main thread; idling drains
		// it so the later nothingPosted check starts empty.
		assertFalse(nothingPosted());
		idle();

		// supportCommunity off: no public way to turn the read switch off, so set it directly,
		// with no current activity that would read it again.
		Drateno4GameBasic.getInstance().destroyInstance();
		// The private static switch is set directly through reflection.
		Field support = Drateno4GameCommunity.class.getDeclaredField("isSupportCommunity");
		support.setAccessible(true);
		support.setBoolean(null, false);
		UnitySupportCommunity.showRankPage("distance");
		UnitySupportCommunity.showAchievementPage();
		UnitySupportCommunity.submitScore("distance", 10);
		// With the switch off, the rank, achievement and score calls post nothing.
		assertTrue(nothingPosted());
		Drateno4GameCommunity.getInstance().notifyChallengeStart(activity, "c1");
		// notifyChallengeStart still posts work even though the switch is off.
		assertFalse(nothingPosted());
		idle();
	}

	@Test
	public void modelOfAnUnresolvedChannelHasNoCommunityOrPayAdapter() {
		// The channel name "nosuch" resolves to no adapter, so both the community and pay adapters
		// stay null.
		YgChannelAdapterModel model = YgChannelAdapterModel.createChannelModel(
				Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get(), "nosuch");
		assertNull(model.getCommunityAdapter());
		assertNull(model.getSmsPayAdapter());
	}

	@Test
	public void payBackgroundDialogFillsTheScreenAndClosesOnATap() {
		Activity activity = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get();
		YgTelecomBgDialog3 dialog = new YgTelecomBgDialog3(activity);
		dialog.show();

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The window must be full screen and MATCH_PARENT in both directions.
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.height);
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		// The drawable is looked up by name, and a non-zero id proves it exists before comparing
		// it with the background's source resource.
		int bg = RR.drawable(activity, "drateno_4_game_telecom_pay_bg");
		assertNotEquals(0, bg);
		assertEquals(bg, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());

		// A tap on the content's first child dismisses the dialog.
		content.getChildAt(0).performClick();
		assertFalse(dialog.isShowing());
	}
}
