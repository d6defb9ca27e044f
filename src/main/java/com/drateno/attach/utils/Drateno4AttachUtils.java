/*
 * Gives game code one static entry point for the optional channel SDK features: ads, Anzhi and 360
 * (Qihoo) account and community calls, notices, sharing, scores, third-party payment and Activity
 * lifecycle hooks. Every method forwards its arguments unchanged to the static method of the same
 * purpose in yg4AttachUtils, which decides which channel adapter, if any, runs. Only the notice
 * and URL helpers add their own null check before forwarding. No state is held here, so calls may
 * come in any order the delegate accepts.
 */
package com.drateno.attach.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.tencent.agsdk.api.NoticeInfo;
import com.drateno.attach.channel.YgAttachChannelAdapterAnzhi;
import com.drateno.sdk.utils.Yodo1ThirdPayListener;

import java.util.Set;
import java.util.Vector;

/**
 * Static facade that adds no channel logic. Changing behaviour means changing yg4AttachUtils,
 * since every method here only delegates.
 */
public class Drateno4AttachUtils {

	private final static String TAG = Drateno4AttachUtils.class
			.getSimpleName();

	/**
	 * All members are static, so an instance is never needed to use this class.
	 */
	public Drateno4AttachUtils() {

	}

	public static void ads360Interstitial(Activity activity) {

		yg4AttachUtils.ads360Interstitial(activity);

	}

	public static void anzhiDestoryFloatButton(Context context) {
		yg4AttachUtils.anzhiDestoryFloatButton(context);
	}

	public static void anzhiDismissFloatButton(Context context) {
		yg4AttachUtils.anzhiDismissFloatButton(context);
	}

	public static void anzhiLogin(
			Context context,
			com.drateno.attach.channel.YgAttachChannelAdapterAnzhi.YgAccountCallback callback) {
		yg4AttachUtils.anzhiLogin(context, callback);
	}

	public static void anzhiLoginout(
			Context context,
			com.drateno.attach.channel.YgAttachChannelAdapterAnzhi.YgAccountCallback callback) {
		yg4AttachUtils.anzhiLoginout(context, callback);
	}

	public static void anzhiShowFloatButton(Context context) {
		yg4AttachUtils.anzhiShowFloatButton(context);
	}

	public static void anzhiUpdateScore(Context context, long userId,
			String userlvl, int mark) {
		yg4AttachUtils.anzhiUpdateScore(context, userId, userlvl, mark);
	}

	public static void anzhiUpdateUserinfo(Context context, String userId,
			String userName, String userlvl, String extra) {
		yg4AttachUtils.anzhiUpdateUserinfo(context, userId, userName, userlvl,
				extra);
	}

	public static String apiGetChannelId() {
		return yg4AttachUtils.apiGetChannelId();
	}

	/**
	 * The local starts as null, so the delegate is always called and its result is returned as is,
	 * including a null.
	 */
	public static Vector<NoticeInfo> apiGetNoticeData(String type) {
		Vector<NoticeInfo> nList = null;
		if (nList == null) {
			nList = yg4AttachUtils.apiGetNoticeData(type);
		}
		return nList;
	}

	public static String apiGetVersion() {
		return yg4AttachUtils.apiGetVersion();
	}

	public static void apiHideNotice() {
		yg4AttachUtils.apiHideNotice();
	}

	/**
	 * A null url is dropped here and nothing is forwarded. The same guard is repeated in the
	 * delegate.
	 */
	public static void apiOpenURL(String url) {
		if (url != null) {
			yg4AttachUtils.apiOpenURL(url);
		}
	}

	/**
	 * A null title returns without any call, so no notice is shown.
	 */
	public static void apiShowNotice(String title) {
		if (title != null) {
			yg4AttachUtils.apiShowNotice(title);
		}
	}

	/**
	 * A null parameter string is ignored, as in apiShowNotice.
	 */
	public static void apiShowTextNoticeWithPara(String parame) {
		if (parame != null) {
			yg4AttachUtils.apiShowTextNoticeWithPara(parame);
		}
	}

	public static void do360SdkBBS(Activity activity, boolean isLandScreen) {
		yg4AttachUtils.do360SdkBBS(activity, isLandScreen);
	}

	public static void do360SdkInviteFriendBySdk(Activity activity,
			boolean isLandScreen) {
		yg4AttachUtils.do360SdkInviteFriendBySdk(activity, isLandScreen);
	}

	public static void do360SdkLogin(Activity activity, boolean isLandScreen) {
		yg4AttachUtils.do360SdkLogin(activity, isLandScreen);
	}

	public static void do360SdkQuit(Activity activity, boolean isLandScreen) {
		yg4AttachUtils.do360SdkQuit(activity, isLandScreen);
	}

	public static void do360SdkShare(Activity activity, String title,
			String content, boolean isLandScreen, IDispatcherCallback cb) {
		yg4AttachUtils.do360SdkShare(activity, title, content, isLandScreen,
				cb);
	}

	public static void do360SdkUploadScore(Activity activity,
			String leaderboardId, String score) {
		yg4AttachUtils.do360SdkUploadScore(activity, leaderboardId, score);
	}

	public static void doSdkDisplayGameFriendRank(Activity activity,
			boolean isLandScreen) {
		yg4AttachUtils.doSdkDisplayGameFriendRank(activity, isLandScreen);
	}

	/**
	 * Returns the delegate's flag: true when a channel exit dialog was triggered, false when no
	 * configured channel offered one.
	 */
	public static boolean exitGame(Activity activity) {
		return yg4AttachUtils.exitGame(activity);
	}

	public static void initAttachApplication(Context context,
			Application applicationContext) {

		yg4AttachUtils.initAttachApplication(context, applicationContext);
	}

	/**
	 * Each lifecycle hook from here to onStop passes the host Activity straight through; the
	 * delegate checks which channels are configured before calling any of them.
	 */
	public static void onCreate(Activity activity) {

		yg4AttachUtils.onCreate(activity);
	}

	public static void onDestroy(Activity activity) {

		yg4AttachUtils.onDestroy(activity);
	}

	public static void onNewIntent(Intent intent, Activity activity) {

		yg4AttachUtils.onNewIntent(intent, activity);
	}

	public static void onPause(Activity activity) {

		yg4AttachUtils.onPause(activity);
	}

	public static void onRestart(Activity activity) {

		yg4AttachUtils.onRestart(activity);
	}

	public static void onResume(Activity activity) {

		yg4AttachUtils.onResume(activity);
	}

	public static void onStart(Activity activity) {

		yg4AttachUtils.onStart(activity);
	}

	public static void onStop(Activity activity) {

		yg4AttachUtils.onStop(activity);
	}

	public static boolean parseShareFromShareResult(String result) {
		return yg4AttachUtils.parseShareFromShareResult(result);
	}

	public static void setTagsAndAlias(Context context, Set<String> tags,
			String alias) {
		yg4AttachUtils.setTagsAndAlias(context, tags, alias);
	}

	public static void showAd(Activity activity) {

		yg4AttachUtils.showAd(activity);
	}

	/**
	 * The public name differs from the delegate's: this forwards to showAdWall.
	 */
	public static void showAdsWall(Activity activity) {

		yg4AttachUtils.showAdWall(activity);
	}

	public static void showInterAD(Activity activity) {

		yg4AttachUtils.showInterAD(activity);
	}

	/**
	 * Forwards to yg4AttachUtils.showRank; only the public name differs.
	 */
	public static void showRankBoard(Activity activity) {

		yg4AttachUtils.showRank(activity);
	}

	public static void showShare(Activity activity, String title,
			String content, String imgUrl, String targetUrl, String site,
			String siteUrl, String titleUrl, String desc) {

		yg4AttachUtils.showShare(activity, title, content, imgUrl, targetUrl,
				site, siteUrl, titleUrl, desc);
	}

	/**
	 * Price is a boxed Float and is passed on without a null check.
	 */
	public static void thirdPay(Activity activity, String productId,
			String productName, Float price, String productDesc,
			Yodo1ThirdPayListener callback) {

		yg4AttachUtils.thirdPay(activity, productId, productName, price,
				productDesc, callback);
	}

	/**
	 * Varargs, so a call with no scores forwards an empty array rather than null.
	 */
	public static void uploadScores(Activity activity, double... scores) {

		yg4AttachUtils.uploadScores(activity, scores);
	}
}
