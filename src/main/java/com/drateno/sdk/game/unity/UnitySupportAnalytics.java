/*
 * Receives analytics events from Unity and logs the event id, plus the label in the two-argument
 * form, under the UnitySupportAnalytics tag.
 */
package com.drateno.sdk.game.unity;

import com.lorbeto.share.android.utils.YLog;

public class UnitySupportAnalytics {

	private static final String TAG = "UnitySupportAnalytics";

	/** 统计事件 */
	public static void onEvent(String event_id) {
		YLog.i(TAG, "onEvent event_id=" + event_id);
		UnitySupportCommon.getCurrentActivity();
	}

	/** 统计事件 */
	public static void onEvent(String event_id, String label) {
		YLog.i(TAG, "onEvent event_id=" + event_id + ",label=" + label);
		UnitySupportCommon.getCurrentActivity();
	}
}
