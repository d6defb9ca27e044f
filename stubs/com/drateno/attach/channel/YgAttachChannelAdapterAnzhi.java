/*
 * Stand-in for the Anzhi sign-in and billing SDK adapter: not the real SDK; logs each call under
 * "AttachStub", answers every login "not signed in" and every payment unpaid.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.utils.Yodo1ThirdPayListener;

public class YgAttachChannelAdapterAnzhi {

	/** Told whether a user is signed in after a login or logout. */
	public interface YgAccountCallback {
		void onResult(boolean signedIn, String userId);
	}

	private static final YgAttachChannelAdapterAnzhi instance = new YgAttachChannelAdapterAnzhi();

	public static YgAttachChannelAdapterAnzhi getInstance() {
		return instance;
	}

	public void onResume(Activity activity) {
		AttachStubLog.call("Anzhi.onResume", activity);
	}

	public void doAnzhiSdkLogin(Context context, YgAccountCallback callback) {
		AttachStubLog.call("Anzhi.doAnzhiSdkLogin", context);
		if (callback != null) {
			callback.onResult(false, null);
		}
	}

	public void doAnzhiSdkLogout(Context context, YgAccountCallback callback) {
		AttachStubLog.call("Anzhi.doAnzhiSdkLogout", context);
		if (callback != null) {
			callback.onResult(false, null);
		}
	}

	public void doAnzhiSdkShowFloatButton() {
		AttachStubLog.call("Anzhi.doAnzhiSdkShowFloatButton");
	}

	public void doAnzhiSdkDismissFloatButton() {
		AttachStubLog.call("Anzhi.doAnzhiSdkDismissFloatButton");
	}

	public void doAnzhiSdkDestoryFloatButton(Context context) {
		AttachStubLog.call("Anzhi.doAnzhiSdkDestoryFloatButton", context);
	}

	public void doAnzhiSdkUpdataGameInfo(Context context, long userId, String userlvl, int mark) {
		AttachStubLog.call("Anzhi.doAnzhiSdkUpdataGameInfo", context, userId, userlvl, mark);
	}

	public void doAnzhiSdkSumbitGameInfo(Context context, String userId, String userName,
			String userlvl, String extra) {
		AttachStubLog.call("Anzhi.doAnzhiSdkSumbitGameInfo", context, userId, userName, userlvl, extra);
	}

	public void doAnzhiSdkExitGame() {
		AttachStubLog.call("Anzhi.doAnzhiSdkExitGame");
	}

	public void doAnzhiSdkPay(Activity activity, String productName, Float price,
			String productDesc, Yodo1ThirdPayListener callback) {
		AttachStubLog.call("Anzhi.doAnzhiSdkPay", activity, productName, price, productDesc);
		if (callback != null) {
			callback.onResult(false, productName);
		}
	}
}
