// Stand-in for the analytics SDK's agent: not the real SDK; it sends nothing anywhere and only logs
// each call under the tag "UMGameAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	protected static final String TAG = "UMGameAgent";

	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig");
	}
}
