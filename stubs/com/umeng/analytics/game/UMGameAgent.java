// Stand-in for the analytics SDK's game agent: not the real SDK; it sends nothing anywhere, logs each
// call with its values under the tag "UMGameAgent", and answers online parameters from its own
// preferences file "umeng_online_config" (null when the key is not stored there).
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMGameAgent extends MobclickAgent {
	private static final String PREFS_ONLINE_CONFIG = "umeng_online_config";

	public static String getConfigParams(Context context, String key) {
		String value = context.getSharedPreferences(PREFS_ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, null);
		Log.i(TAG, "getConfigParams key=" + key + " value=" + value);
		return value;
	}

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode debug=" + debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onKillProcess(Context context) {
		Log.i(TAG, "onKillProcess");
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "onEvent id=" + eventId);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		Log.i(TAG, "onEvent id=" + eventId + " map=" + map);
	}

	public static void startLevel(String level) {
		Log.i(TAG, "startLevel level=" + level);
	}

	public static void finishLevel(String level) {
		Log.i(TAG, "finishLevel level=" + level);
	}

	public static void failLevel(String level) {
		Log.i(TAG, "failLevel level=" + level);
	}

	public static void pay(double money, double coin, int source) {
		Log.i(TAG, "pay money=" + money + " coin=" + coin + " source=" + source);
	}

	public static void buy(String item, int number, double price) {
		Log.i(TAG, "buy item=" + item + " number=" + number + " price=" + price);
	}

	public static void use(String item, int number, double price) {
		Log.i(TAG, "use item=" + item + " number=" + number + " price=" + price);
	}

	public static void bonus(double coin, int trigger) {
		Log.i(TAG, "bonus coin=" + coin + " trigger=" + trigger);
	}

	public static void onProfileSignIn(String puid) {
		Log.i(TAG, "onProfileSignIn puid=" + puid);
	}

	public static void onProfileSignIn(String provider, String puid) {
		Log.i(TAG, "onProfileSignIn provider=" + provider + " puid=" + puid);
	}

	public static void onProfileSignOff() {
		Log.i(TAG, "onProfileSignOff");
	}

	public static void setPlayerLevel(int level) {
		Log.i(TAG, "setPlayerLevel level=" + level);
	}
}
