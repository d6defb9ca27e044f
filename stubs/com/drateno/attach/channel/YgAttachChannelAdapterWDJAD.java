/*
 * Stand-in for the Wandoujia ads SDK adapter: not the real SDK; shows no ads or offer wall, only
 * logs each call under "AttachStub".
 */
package com.drateno.attach.channel;

import android.app.Activity;

public class YgAttachChannelAdapterWDJAD {

	private static final YgAttachChannelAdapterWDJAD instance = new YgAttachChannelAdapterWDJAD();

	public static YgAttachChannelAdapterWDJAD getInstance() {
		return instance;
	}

	public void initWDJ(Activity activity) {
		AttachStubLog.call("WDJAD.initWDJ", activity);
	}

	public void showAppWidget(Activity activity) {
		AttachStubLog.call("WDJAD.showAppWidget", activity);
	}

	public void showAppWall(Activity activity) {
		AttachStubLog.call("WDJAD.showAppWall", activity);
	}
}
