/*
 * Stand-in for the 360 ads SDK adapter: not the real SDK; shows no ads, only logs each call under
 * "AttachStub".
 */
package com.drateno.attach.channel;

import android.app.Activity;

public class YgAttachChannelAdapterAds360 {

	private static final YgAttachChannelAdapterAds360 instance = new YgAttachChannelAdapterAds360();

	public static YgAttachChannelAdapterAds360 getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		AttachStubLog.call("Ads360.init", activity);
	}

	public void showInterstitial360(Activity activity) {
		AttachStubLog.call("Ads360.showInterstitial360", activity);
	}

	public void onDestroy(Activity activity) {
		AttachStubLog.call("Ads360.onDestroy", activity);
	}
}
