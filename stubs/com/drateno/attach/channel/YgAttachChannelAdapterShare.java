/*
 * Stand-in for the share SDK adapter: not the real SDK; shares nothing, only logs each call under
 * "AttachStub".
 */
package com.drateno.attach.channel;

import android.app.Activity;

public class YgAttachChannelAdapterShare {

	private static final YgAttachChannelAdapterShare instance = new YgAttachChannelAdapterShare();

	public static YgAttachChannelAdapterShare getInstance() {
		return instance;
	}

	public void showShare(Activity activity, String title, String content, String imgUrl,
			String targetUrl, String site, String siteUrl, String titleUrl, String desc) {
		AttachStubLog.call("Share.showShare", activity, title, content, imgUrl, targetUrl, site,
				siteUrl, titleUrl, desc);
	}
}
