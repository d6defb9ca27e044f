/*
 * Checks how Drateno4AttachUtils and Drateno4GameBasic route calls to channel classes, whose calls
 * show up as log lines under the AttachStub tag. Life-cycle and exit calls reach only the
 * configured channel, and an entry in the umeng_online_config preferences can switch the exit
 * dialog off. Ungated helpers reach their channel classes in call order, null arguments stop
 * before any channel, and gated calls for unconfigured channels reach none. setUp builds a fresh
 * Activity and then clears ShadowLog, so each test starts from an empty call list.
 */
package com.drateno.attach.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.drateno.attach.channel.YgAttachChannelAdapterAnzhi;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.utils.Yodo1ThirdPayListener;
import com.lorbeto.share.android.utils.YLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** This build's common config lists only "duoku" in useAttachSdks. */
@RunWith(RobolectricTestRunner.class)
public class AttachRoutingTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowLog.clear();
	}

	/** The stand-in calls logged so far, as "Channel.method". */
	private static List<String> stubCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AttachStub")) {
			// Keeps the text before the first '(', so "Duoku.onResume(...)" becomes
			// "Duoku.onResume"; a message with no '(' makes substring throw.
			calls.add(item.msg.substring(0, item.msg.indexOf('(')));
		}
		return calls;
	}

	@Test
	public void lifeCycleReachesOnlyDuoku() {
		// Setting up and pausing the splash already logs onResume and then onPause. onStop,
		// onRestart, onStart and onNewIntent add nothing; basic.onResume adds the second onResume,
		// and onDestroy adds the last entry.
		Activity splash = Robolectric.buildActivity(Drateno4GameSplashActivity.class).setup().pause().get();
		Drateno4GameBasic basic = Drateno4GameBasic.getInstance();
		basic.onStop(splash);
		basic.onRestart(splash);
		basic.onStart(splash);
		basic.onNewIntent(new Intent(), splash);
		basic.onResume(splash);
		Drateno4AttachUtils.onDestroy(splash);
		assertEquals(Arrays.asList("Duoku.onResume", "Duoku.onPause", "Duoku.onResume", "Duoku.onDestroy"),
				stubCalls());
		// The first logged call names the splash activity, so the activity handed to
		// Drateno4GameBasic is the one the channel receives.
		assertTrue(ShadowLog.getLogsForTag("AttachStub").get(0).msg.contains("Drateno4GameSplashActivity"));
	}

	@Test
	public void exitGameShowsDuokuDialog() {
		// True means the channel handled the exit by showing its own dialog.
		assertTrue(Drateno4AttachUtils.exitGame(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertEquals(Collections.singletonList("Duoku.exitGame"), stubCalls());
	}

	@Test
	public void exitGameSwitchedOffOnlineShowsNothing() {
		// With ShowBaiduDuoku set to "off", exitGame returns false and shows no dialog and calls
		// no channel.
		activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("ShowBaiduDuoku", "off").commit();
		assertFalse(Drateno4AttachUtils.exitGame(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(stubCalls().isEmpty());
	}

	@Test
	public void ungatedCallsReachTheirStandIn() {
		// These calls are not limited by useAttachSdks. Each one logs exactly once under its
		// channel class, in call order, and some names change on the way; for example do360SdkQuit
		// arrives as doSdkQuit.
		Drateno4AttachUtils.apiOpenURL("http://127.0.0.1/notice");
		Drateno4AttachUtils.apiShowNotice("title");
		Drateno4AttachUtils.apiShowTextNoticeWithPara("para");
		Drateno4AttachUtils.apiHideNotice();
		assertTrue(Drateno4AttachUtils.apiGetNoticeData("all").isEmpty());
		Drateno4AttachUtils.apiGetChannelId();
		Drateno4AttachUtils.apiGetVersion();
		Drateno4AttachUtils.ads360Interstitial(activity);
		Drateno4AttachUtils.do360SdkLogin(activity, true);
		Drateno4AttachUtils.do360SdkQuit(activity, true);
		Drateno4AttachUtils.do360SdkBBS(activity, true);
		Drateno4AttachUtils.do360SdkInviteFriendBySdk(activity, true);
		Drateno4AttachUtils.doSdkDisplayGameFriendRank(activity, true);
		Drateno4AttachUtils.do360SdkUploadScore(activity, "board", "10");
		Drateno4AttachUtils.do360SdkShare(activity, "title", "content", true, null);
		Drateno4AttachUtils.setTagsAndAlias(activity, Collections.singleton("tag"), "alias");
		// A result with errno 0 counts as a successful share.
		assertTrue(Drateno4AttachUtils.parseShareFromShareResult("{\"errno\":0}"));
		assertEquals(Arrays.asList("YYB.apiOpenURL", "YYB.apiShowNotice", "YYB.apiShowTextNoticeWithPara",
				"YYB.apiHideNotice", "YYB.apiGetNoticeData", "YYB.apiGetChannelId", "YYB.apiGetVersion",
				"Ads360.showInterstitial360", "Qihoo.do360SdkLogin", "Qihoo.doSdkQuit", "Qihoo.doSdkBBS",
				"Qihoo.doSdkInviteFriendBySdk", "Qihoo.doSdkDisplayGameFriendRank", "Qihoo.doSdkUploadScore",
				"Qihoo.doSdkShare", "Qihoo.setTagsAndAlias", "Qihoo.parseShareFromShareResult"), stubCalls());
	}

	@Test
	public void nullArgumentsStopAtTheFacade() {
		Drateno4AttachUtils.apiOpenURL(null);
		Drateno4AttachUtils.apiShowNotice(null);
		Drateno4AttachUtils.apiShowTextNoticeWithPara(null);
		// A null result is not a success and reaches no channel.
		assertFalse(Drateno4AttachUtils.parseShareFromShareResult(null));
		assertTrue(stubCalls().isEmpty());
	}

	@Test
	public void gatedCallsForAbsentChannelsDoNothing() {
		// Logging is on, so the empty TRACE log below shows that the first group of gated calls
		// writes nothing.
		YLog.setLogOn(true);
		final List<String> answers = new ArrayList<String>();
		Drateno4AttachUtils.thirdPay(activity, "p1", "coins", 1.0f, "desc", new Yodo1ThirdPayListener() {
			@Override
			public void onResult(boolean paid, String productName) {
				answers.add("pay " + paid);
			}
		});
		YgAttachChannelAdapterAnzhi.YgAccountCallback account = new YgAttachChannelAdapterAnzhi.YgAccountCallback() {
			@Override
			public void onResult(boolean signedIn, String userId) {
				answers.add("account " + signedIn);
			}
		};
		Drateno4AttachUtils.anzhiLogin(activity, account);
		Drateno4AttachUtils.anzhiLoginout(activity, account);
		Drateno4AttachUtils.anzhiShowFloatButton(activity);
		Drateno4AttachUtils.anzhiDismissFloatButton(activity);
		Drateno4AttachUtils.anzhiDestoryFloatButton(activity);
		Drateno4AttachUtils.anzhiUpdateScore(activity, 1L, "3", 100);
		Drateno4AttachUtils.anzhiUpdateUserinfo(activity, "u1", "name", "3", "extra");
		Drateno4AttachUtils.showShare(activity, "t", "c", "img", "target", "site", "siteUrl", "titleUrl", "desc");
		Drateno4AttachUtils.showAdsWall(activity);
		Drateno4AttachUtils.showRankBoard(activity);
		Drateno4AttachUtils.uploadScores(activity, 1.0, 2.0);
		// None of the calls above logs or invokes either callback.
		assertTrue(ShadowLog.getLogsForTag("TRACE").isEmpty());
		Drateno4AttachUtils.showAd(activity);
		Drateno4AttachUtils.showInterAD(activity);
		// showAd and showInterAD together write two TRACE entries, even though no channel runs for
		// them.
		assertEquals(2, ShadowLog.getLogsForTag("TRACE").size());
		assertTrue(answers.isEmpty());
		assertTrue(stubCalls().isEmpty());
	}
}
