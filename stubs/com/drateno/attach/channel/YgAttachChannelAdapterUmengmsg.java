/*
 * Stand-in for the push message SDK adapter: not the real SDK; receives no pushes, only logs each
 * call under "AttachStub".
 */
package com.drateno.attach.channel;

import android.app.Activity;

public class YgAttachChannelAdapterUmengmsg {

	private static final YgAttachChannelAdapterUmengmsg instance = new YgAttachChannelAdapterUmengmsg();

	public static YgAttachChannelAdapterUmengmsg getinstance() {
		return instance;
	}

	public void init(Activity activity) {
		AttachStubLog.call("Umengmsg.init", activity);
	}
}
