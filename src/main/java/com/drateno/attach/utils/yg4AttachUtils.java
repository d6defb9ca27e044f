/*
 * Routes each game-facing feature call to the channel adapter singletons whose keys the app's
 * basic configuration contains, checked through YgBasicConfigReader.isContain before most calls.
 * Lifecycle hooks fan out to every configured channel in a fixed order, while exitGame and
 * thirdPay pick the first matching channel and skip the rest. The YYB notice API, the Qihoo calls
 * and the ads360 interstitial run without any configuration check, so those adapters are reached
 * even when their channel is not listed. exitGame also consults an online analytics value through
 * checkUmeng, which lets a remote setting turn off the Duoku exit dialog. Only the log tag and the
 * channel key constants are shared between methods.
 */
package com.drateno.attach.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.lorbeto.share.android.utils.YLog;
import com.tencent.agsdk.api.NoticeInfo;
import com.drateno.attach.channel.YgAttachChannelAdapterAds360;
import com.drateno.attach.channel.YgAttachChannelAdapterAnzhi;
import com.drateno.attach.channel.YgAttachChannelAdapterDuoku;
import com.drateno.attach.channel.YgAttachChannelAdapterGDT;
import com.drateno.attach.channel.YgAttachChannelAdapterQihoo;
import com.drateno.attach.channel.YgAttachChannelAdapterShare;
import com.drateno.attach.channel.YgAttachChannelAdapterUmengmsg;
import com.drateno.attach.channel.YgAttachChannelAdapterWDJAD;
import com.drateno.attach.channel.YgAttachChannelAdapterWandoujiaCom;
import com.drateno.attach.channel.YgAttachChannelAdapterXiaomi;
import com.drateno.attach.channel.YgAttachChannelAdapterYYB;
import com.drateno.sdk.utils.YgBasicConfigReader;
import com.drateno.sdk.utils.YgGameUtilsChannel;
import com.drateno.sdk.utils.Yodo1ThirdPayListener;

import java.util.Set;
import java.util.Vector;

public class yg4AttachUtils {

	/**
	 * Log tag for every YLog line written by this class.
	 */
	private static final String TAG = "TRACE";

	private static yg4AttachUtils instance;

	/**
	 * Channel keys passed to YgBasicConfigReader.isContain; a feature runs only when the app's
	 * configuration lists its key.
	 */
	private static final String SHARE = "share";
	private static final String YYB = "yyb";
	private static final String WDJCOM = "wdjcom";
	private static final String QIHOO = "qihoo";
	private static final String ADS4399 = "ads4399";
	private static final String GDT = "gdt";
	private static final String ADS360 = "ads360";
	private static final String UMENGMSG = "ummsg";
	private static final String XIAOMI = "xiaomi";
	private static final String WDJAD = "wdjad";
	private static final String KTLITE = "ktlite";
	private static final String KTPLAY = "ktplay";
	private static final String ANZHI = "anzhi";
	/**
	 * Used here only as a label in the checkUmeng log line, never as a configuration key.
	 */
	private static final String UMENG = "umeng";
	private static final String DK = "duoku";

	public yg4AttachUtils() {

	}

	/**
	 * Called without checking ADS360 in the configuration, unlike onCreate and onDestroy, which do
	 * check it.
	 */
	public static void ads360Interstitial(Activity activity) {

		YgAttachChannelAdapterAds360.getInstance().showInterstitial360(activity);
	}

	/**
	 * Each Anzhi method below follows the same rule: if the configuration lacks "anzhi", the call
	 * returns and does nothing.
	 */
	public static void anzhiDestoryFloatButton(Context context) {

		if (YgBasicConfigReader.isContain(context, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance()
					.doAnzhiSdkDestoryFloatButton(context);
		}

	}

	public static void anzhiDismissFloatButton(Context context) {

		if (YgBasicConfigReader.isContain(context, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance()
					.doAnzhiSdkDismissFloatButton();
		}

	}

	public static void anzhiLogin(Context context,
			YgAttachChannelAdapterAnzhi.YgAccountCallback callback) {

		if (YgBasicConfigReader.isContain(context, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance().doAnzhiSdkLogin(context,
					callback);
		}

	}

	public static void anzhiLoginout(Context context,
			YgAttachChannelAdapterAnzhi.YgAccountCallback callback) {

		if (YgBasicConfigReader.isContain(context, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance().doAnzhiSdkLogout(context,
					callback);
		}

	}

	public static void anzhiShowFloatButton(Context context) {

		if (YgBasicConfigReader.isContain(context, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance()
					.doAnzhiSdkShowFloatButton();
		}

	}

	public static void anzhiUpdateScore(Context context, long userId,
			String userlvl, int mark) {

		if (YgBasicConfigReader.isContain(context, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance()
					.doAnzhiSdkUpdataGameInfo(context, userId, userlvl, mark);
		}

	}

	public static void anzhiUpdateUserinfo(Context context, String userId,
			String userName, String userlvl, String extra) {

		if (YgBasicConfigReader.isContain(context, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance()
					.doAnzhiSdkSumbitGameInfo(context, userId, userName,
							userlvl, extra);
		}

	}

	/**
	 * The YYB API methods through apiShowTextNoticeWithPara call the adapter unconditionally,
	 * without the YYB configuration check used by the lifecycle hooks.
	 */
	public static String apiGetChannelId() {
		return YgAttachChannelAdapterYYB.getInstance().apiGetChannelId();
	}

	/**
	 * nList is null on entry, so the YYB adapter is always queried.
	 */
	public static Vector<NoticeInfo> apiGetNoticeData(String type) {
		Vector<NoticeInfo> nList = null;
		if (nList == null) {
			nList = YgAttachChannelAdapterYYB.getInstance().apiGetNoticeData(
					type);
		}
		return nList;
	}

	public static String apiGetVersion() {
		return YgAttachChannelAdapterYYB.getInstance().apiGetVersion();
	}

	public static void apiHideNotice() {
		YgAttachChannelAdapterYYB.getInstance().apiHideNotice();
	}

	/**
	 * A null argument skips the adapter call; the notice methods below use the same guard.
	 */
	public static void apiOpenURL(String url) {
		if (url != null) {
			YgAttachChannelAdapterYYB.getInstance().apiOpenURL(url);
		}

	}

	public static void apiShowNotice(String title) {
		if (title != null) {
			YgAttachChannelAdapterYYB.getInstance().apiShowNotice(title);
		}

	}

	public static void apiShowTextNoticeWithPara(String parame) {
		if (parame != null) {
			YgAttachChannelAdapterYYB.getInstance().apiShowTextNoticeWithPara(
					parame);
		}

	}

	/**
	 * True unless the online value for key equals exactly "off". A null or any other value counts
	 * as on: "off" gives false, "on" or a missing value gives true.
	 */
	private static boolean checkUmeng(Activity activity, String key) {
		boolean flag = !"off".equals(YgGameUtilsChannel
				.getAnalyticsOnlineConfig(activity, key));
		YLog.i(TAG, UMENG + " 后台：" + flag);
		return flag;
	}

	/**
	 * The Qihoo methods down to doSdkDisplayGameFriendRank are forwarded without checking the
	 * "qihoo" configuration key.
	 */
	public static void do360SdkBBS(Activity activity, boolean isLandScreen) {
		YgAttachChannelAdapterQihoo.getInstance().doSdkBBS(activity,
				isLandScreen);
	}

	public static void do360SdkInviteFriendBySdk(Activity activity,
			boolean isLandScreen) {
		YgAttachChannelAdapterQihoo.getInstance().doSdkInviteFriendBySdk(
				activity, isLandScreen);
	}

	public static void do360SdkLogin(Activity activity, boolean isLandScreen) {
		YgAttachChannelAdapterQihoo.getInstance().do360SdkLogin(activity,
				isLandScreen);
	}

	public static void do360SdkQuit(Activity activity, boolean isLandScreen) {
		YgAttachChannelAdapterQihoo.getInstance().doSdkQuit(activity,
				isLandScreen);
	}

	public static void do360SdkShare(Activity activity, String title,
			String content, boolean isLandScreen, IDispatcherCallback cb) {
		YgAttachChannelAdapterQihoo.getInstance().doSdkShare(activity, title,
				content, isLandScreen, cb);
	}

	public static void do360SdkUploadScore(Activity activity,
			String leaderboardId, String score) {
		YgAttachChannelAdapterQihoo.getInstance().doSdkUploadScore(activity,
				leaderboardId, score);
	}

	public static void doSdkDisplayGameFriendRank(Activity activity,
			boolean isLandScreen) {
		YgAttachChannelAdapterQihoo.getInstance().doSdkDisplayGameFriendRank(
				activity, isLandScreen);
	}

	/**
	 * Shows the channel's exit dialog, if one is configured.
	 *
	 * @return whether an exit dialog was shown
	 */
	public static boolean exitGame(Activity activity) {
		// Only one exit path runs. Duoku has priority but also needs checkUmeng to pass; with both
		// "duoku" and "anzhi" configured and the online value "off", the Anzhi dialog is shown and
		// true is returned.
		boolean flag = false;
		if (YgBasicConfigReader.isContain(activity, DK)
				&& checkUmeng(activity, "ShowBaiduDuoku")) {
			YgAttachChannelAdapterDuoku.getInstance().exitGame(activity);
			flag = true;
		} else if (YgBasicConfigReader.isContain(activity, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance().doAnzhiSdkExitGame();
			flag = true;
		} else {
			// Reached when neither channel applies; the caller gets false and no dialog was
			// opened.
			YLog.i(TAG, "exitGame " + "没有掉出退出框");
			flag = false;
		}
		return flag;
	}

	/**
	 * Application-level setup for Wandoujia, YYB and Xiaomi. Each one is checked separately, so
	 * any combination of the three may run, in this order.
	 */
	public static void initAttachApplication(Context context,
			Application applicationContext) {

		if (YgBasicConfigReader.isContain(context, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().initApplication(
					context);
		}
		if (YgBasicConfigReader.isContain(context, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().initApplication(context);
		}
		if (YgBasicConfigReader.isContain(context, XIAOMI)) {
			YgAttachChannelAdapterXiaomi.getInstance().applicationInit(context);
		}
	}

	/**
	 * Initialises YYB, ads360, Qihoo and the Umeng push adapter, in that order, for each one
	 * configured. The Umeng adapter's accessor is getinstance, in lower case.
	 */
	public static void onCreate(Activity activity) {

		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().init(activity);
		}
		if (YgBasicConfigReader.isContain(activity, ADS360)) {
			YgAttachChannelAdapterAds360.getInstance().init(activity);
		}
		if (YgBasicConfigReader.isContain(activity, QIHOO)) {
			YgAttachChannelAdapterQihoo.getInstance().onCreate(activity);
		}
		if (YgBasicConfigReader.isContain(activity, UMENGMSG)) {
			YgAttachChannelAdapterUmengmsg.getinstance().init(activity);
		}

	}

	/**
	 * Releases ads360, Qihoo, Duoku and YYB in that order. Only these channels receive a destroy
	 * callback.
	 */
	public static void onDestroy(Activity activity) {

		if (YgBasicConfigReader.isContain(activity, ADS360)) {
			YgAttachChannelAdapterAds360.getInstance().onDestroy(activity);
		}
		if (YgBasicConfigReader.isContain(activity, QIHOO)) {
			YgAttachChannelAdapterQihoo.getInstance().onDestroy(activity);
		}
		if (YgBasicConfigReader.isContain(activity, DK)) {
			YgAttachChannelAdapterDuoku.getInstance().onDestroy(activity);
		}
		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onDestroy(activity);
		}
	}

	/**
	 * Only YYB receives new intents; other channels get nothing.
	 */
	public static void onNewIntent(Intent intent, Activity activity) {

		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onNewIntent(intent);
		}
	}

	/**
	 * Pauses Wandoujia, Duoku and YYB, each only when configured.
	 */
	public static void onPause(Activity activity) {

		if (YgBasicConfigReader.isContain(activity, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().onPause(activity);
		}
		if (YgBasicConfigReader.isContain(activity, DK)) {
			YgAttachChannelAdapterDuoku.getInstance().onPause(activity);
		}
		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onPause(activity);
		}
	}

	public static void onRestart(Activity activity) {

		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onRestart(activity);
		}
	}

	/**
	 * Wandoujia, Qihoo and the Wandoujia ad adapter are initialised on every resume here, not in
	 * onCreate, so their init calls repeat each time the Activity returns to the foreground.
	 */
	public static void onResume(Activity activity) {

		if (YgBasicConfigReader.isContain(activity, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().init(activity);
		}
		if (YgBasicConfigReader.isContain(activity, QIHOO)) {
			YgAttachChannelAdapterQihoo.getInstance().initqihoo(activity);
		}
		if (YgBasicConfigReader.isContain(activity, WDJAD)) {
			YgAttachChannelAdapterWDJAD.getInstance().initWDJ(activity);
		}
		if (YgBasicConfigReader.isContain(activity, DK)) {
			YgAttachChannelAdapterDuoku.getInstance().onResume(activity);
		}
		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onResume(activity);
		}
		if (YgBasicConfigReader.isContain(activity, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance().onResume(activity);
		}
	}

	public static void onStart(Activity activity) {

		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onStart(activity);
		}
	}

	public static void onStop(Activity activity) {

		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onStop(activity);
		}
	}

	/**
	 * A null result returns false without reaching the Qihoo adapter.
	 */
	public static boolean parseShareFromShareResult(String result) {

		return result != null ? YgAttachChannelAdapterQihoo.getInstance()
				.parseShareFromShareResult(result) : false;
	}

	/**
	 * Called without any configuration check.
	 */
	public static void setTagsAndAlias(Context context, Set<String> tags,
			String alias) {
		YgAttachChannelAdapterQihoo.getInstance().setTagsAndAlias(context,
				tags, alias);
	}

	/**
	 * Without "wdjad" configured nothing is shown and only an error is logged.
	 */
	public static void showAd(Activity activity) {

		if (YgBasicConfigReader.isContain(activity, WDJAD)) {
			YgAttachChannelAdapterWDJAD.getInstance().showAppWidget(activity);
		} else {
			YLog.e(TAG, "不支持豌豆荚广告！");
		}
	}

	/**
	 * 展示积分墙
	 */
	public static void showAdWall(Activity activity) {

		// Shows the offer wall only when "wdjad" is configured; otherwise it returns silently,
		// with no log line unlike showAd.
		if (YgBasicConfigReader.isContain(activity, WDJAD)) {
			YgAttachChannelAdapterWDJAD.getInstance().showAppWall(activity);
		}
	}

	public static void showInterAD(Activity activity) {

		// Interstitial from the GDT adapter only when "gdt" is configured; otherwise an error is
		// logged.
		if (YgBasicConfigReader.isContain(activity, GDT)) {
			YgAttachChannelAdapterGDT.getInstance().showInterAD(activity);
		} else {
			YLog.e(TAG, "-----------未配置广点通---------------");
		}

	}

	public static void showRank(Activity activity) {

		// Rank board exists only for the Wandoujia channel; other configurations do nothing.
		if (YgBasicConfigReader.isContain(activity, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().showRankBorad();
		}
	}

	public static void showShare(Activity activity, String title,
			String content, String imgUrl, String targetUrl, String site,
			String siteUrl, String titleUrl, String desc) {

		// All eight share fields pass through unchanged, only when "share" is configured.
		if (YgBasicConfigReader.isContain(activity, SHARE)) {
			YgAttachChannelAdapterShare.getInstance().showShare(activity,
					title, content, imgUrl, targetUrl, site, siteUrl, titleUrl,
					desc);
		}
	}

	public static void thirdPay(Activity activity, String productId,
			String productName, Float price, String productDesc,
			Yodo1ThirdPayListener callback) {

		// Anzhi takes precedence over Xiaomi. The Anzhi call receives no productId, and if neither
		// channel is configured no adapter runs, so callback is not invoked here.
		if (YgBasicConfigReader.isContain(activity, ANZHI)) {
			YgAttachChannelAdapterAnzhi.getInstance().doAnzhiSdkPay(activity,
					productName, price, productDesc, callback);
		} else if (YgBasicConfigReader.isContain(activity, XIAOMI)) {
			YgAttachChannelAdapterXiaomi.getInstance().ThirdPay_Xiaomi(
					activity, productId, productName, productDesc, callback);
		}
	}

	public static void uploadScores(Activity activity, double... scores) {

		// Scores go to the Wandoujia adapter only; with another channel they are dropped.
		if (YgBasicConfigReader.isContain(activity, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance()
					.uploadScore(scores);
		}
	}

}
