/*
 * Stand-in for the GDT ads SDK adapter: not the real SDK; shows no ads, only logs each call under
 * "AttachStub".
 */
package com.drateno.attach.channel;

import android.app.Activity;

public class YgAttachChannelAdapterGDT {

	private static final YgAttachChannelAdapterGDT instance = new YgAttachChannelAdapterGDT();

	public static YgAttachChannelAdapterGDT getInstance() {
		return instance;
	}

	public void showInterAD(Activity activity) {
		AttachStubLog.call("GDT.showInterAD", activity);
	}
}
