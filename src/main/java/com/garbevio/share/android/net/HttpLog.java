/*
 * Wraps android.util.Log so that info, error and warning messages are written only while the
 * static logOn flag is true; the flag starts true, and setLogOn changes it for every caller.
 */
package com.garbevio.share.android.net;

import android.util.Log;

class HttpLog {
	public static boolean logOn = true;
	
	public static void i(String tag, String msg) {
		if(isLogOn()) {
			Log.i(tag, msg);
		}
	}
	
	public static void e(String tag, String msg) {
		if(isLogOn()) {
			Log.e(tag, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if(isLogOn()) {
			Log.w(tag, msg);
		}
	}

	public static boolean isLogOn() {
		return logOn;
	}

	public static void setLogOn(boolean on) {
		HttpLog.logOn = on;
	}
	
}
