/*
 * Stand-in for the YYB (Tencent app store) sign-in and notice SDK adapter: not the real SDK; logs
 * each call under "AttachStub". It has no store channel and receives no notices, so the channel id
 * is empty and the notice list stays empty.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.agsdk.api.NoticeInfo;

import java.util.Vector;

public class YgAttachChannelAdapterYYB {

	private static final YgAttachChannelAdapterYYB instance = new YgAttachChannelAdapterYYB();

	private final String channelId = "";
	private final String version = "stand-in";
	private final Vector<NoticeInfo> notices = new Vector<NoticeInfo>();

	public static YgAttachChannelAdapterYYB getInstance() {
		return instance;
	}

	public void initApplication(Context context) {
		AttachStubLog.call("YYB.initApplication", context);
	}

	public void init(Activity activity) {
		AttachStubLog.call("YYB.init", activity);
	}

	public void onStart(Activity activity) {
		AttachStubLog.call("YYB.onStart", activity);
	}

	public void onRestart(Activity activity) {
		AttachStubLog.call("YYB.onRestart", activity);
	}

	public void onResume(Activity activity) {
		AttachStubLog.call("YYB.onResume", activity);
	}

	public void onPause(Activity activity) {
		AttachStubLog.call("YYB.onPause", activity);
	}

	public void onStop(Activity activity) {
		AttachStubLog.call("YYB.onStop", activity);
	}

	public void onDestroy(Activity activity) {
		AttachStubLog.call("YYB.onDestroy", activity);
	}

	public void onNewIntent(Intent intent) {
		AttachStubLog.call("YYB.onNewIntent", intent);
	}

	public String apiGetChannelId() {
		AttachStubLog.call("YYB.apiGetChannelId");
		return channelId;
	}

	public String apiGetVersion() {
		AttachStubLog.call("YYB.apiGetVersion");
		return version;
	}

	/** Returns a copy of the notices of the given type held now: none ever arrive here. */
	public Vector<NoticeInfo> apiGetNoticeData(String type) {
		AttachStubLog.call("YYB.apiGetNoticeData", type);
		return new Vector<NoticeInfo>(notices);
	}

	public void apiShowNotice(String title) {
		AttachStubLog.call("YYB.apiShowNotice", title);
	}

	public void apiShowTextNoticeWithPara(String parame) {
		AttachStubLog.call("YYB.apiShowTextNoticeWithPara", parame);
	}

	public void apiHideNotice() {
		AttachStubLog.call("YYB.apiHideNotice");
	}

	public void apiOpenURL(String url) {
		AttachStubLog.call("YYB.apiOpenURL", url);
	}
}
