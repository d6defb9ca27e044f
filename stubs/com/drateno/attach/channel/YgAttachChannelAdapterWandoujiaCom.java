/*
 * Stand-in for the Wandoujia community SDK adapter: not the real SDK; keeps no rank board, only
 * logs each call under "AttachStub".
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;

public class YgAttachChannelAdapterWandoujiaCom {

	private static final YgAttachChannelAdapterWandoujiaCom instance = new YgAttachChannelAdapterWandoujiaCom();

	public static YgAttachChannelAdapterWandoujiaCom getInstance() {
		return instance;
	}

	public void initApplication(Context context) {
		AttachStubLog.call("WandoujiaCom.initApplication", context);
	}

	public void init(Activity activity) {
		AttachStubLog.call("WandoujiaCom.init", activity);
	}

	public void onPause(Activity activity) {
		AttachStubLog.call("WandoujiaCom.onPause", activity);
	}

	public void showRankBorad() {
		AttachStubLog.call("WandoujiaCom.showRankBorad");
	}

	public void uploadScore(double... scores) {
		AttachStubLog.call("WandoujiaCom.uploadScore", (Object) scores);
	}
}
