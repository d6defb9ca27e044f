/*
 * Stand-in for the telecom billing SDK's check tool: not the real SDK. init only logs under tag
 * "EgamePay".
 */
package cn.play.dserv;

import android.app.Activity;
import android.util.Log;

public class CheckTool {

	public static void init(Activity activity) {
		Log.i("EgamePay", "CheckTool init " + activity.getClass().getName());
	}
}
