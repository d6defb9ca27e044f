/*
 * Stand-in for the Qihoo 360 game-center SDK adapter (sign-in, share, community, push tags): not
 * the real SDK; logs each call under "AttachStub", signs nobody in and shares nothing. A share
 * result is JSON whose "errno" is 0 only when the share went out.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class YgAttachChannelAdapterQihoo {

	private static final YgAttachChannelAdapterQihoo instance = new YgAttachChannelAdapterQihoo();

	public static YgAttachChannelAdapterQihoo getInstance() {
		return instance;
	}

	public void onCreate(Activity activity) {
		AttachStubLog.call("Qihoo.onCreate", activity);
	}

	public void initqihoo(Activity activity) {
		AttachStubLog.call("Qihoo.initqihoo", activity);
	}

	public void onDestroy(Activity activity) {
		AttachStubLog.call("Qihoo.onDestroy", activity);
	}

	public void do360SdkLogin(Activity activity, boolean isLandScreen) {
		AttachStubLog.call("Qihoo.do360SdkLogin", activity, isLandScreen);
	}

	public void doSdkQuit(Activity activity, boolean isLandScreen) {
		AttachStubLog.call("Qihoo.doSdkQuit", activity, isLandScreen);
	}

	public void doSdkBBS(Activity activity, boolean isLandScreen) {
		AttachStubLog.call("Qihoo.doSdkBBS", activity, isLandScreen);
	}

	public void doSdkInviteFriendBySdk(Activity activity, boolean isLandScreen) {
		AttachStubLog.call("Qihoo.doSdkInviteFriendBySdk", activity, isLandScreen);
	}

	public void doSdkDisplayGameFriendRank(Activity activity, boolean isLandScreen) {
		AttachStubLog.call("Qihoo.doSdkDisplayGameFriendRank", activity, isLandScreen);
	}

	public void doSdkUploadScore(Activity activity, String leaderboardId, String score) {
		AttachStubLog.call("Qihoo.doSdkUploadScore", activity, leaderboardId, score);
	}

	/** Nothing is shared: the callback gets a result with a non-zero errno. */
	public void doSdkShare(Activity activity, String title, String content, boolean isLandScreen,
			IDispatcherCallback cb) {
		AttachStubLog.call("Qihoo.doSdkShare", activity, title, content, isLandScreen);
		if (cb != null) {
			cb.onFinished("{\"errno\":-1,\"errmsg\":\"not shared\"}");
		}
	}

	public boolean parseShareFromShareResult(String result) {
		boolean shared;
		try {
			shared = new JSONObject(result).optInt("errno", -1) == 0;
		} catch (JSONException e) {
			shared = false;
		}
		AttachStubLog.call("Qihoo.parseShareFromShareResult", result, shared);
		return shared;
	}

	public void setTagsAndAlias(Context context, Set<String> tags, String alias) {
		AttachStubLog.call("Qihoo.setTagsAndAlias", context, tags, alias);
	}
}
