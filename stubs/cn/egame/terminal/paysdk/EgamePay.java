/*
 * Stand-in for the telecom billing SDK: not the real SDK, and billing is not rebuilt. It answers
 * every payment unpaid (payFailed with ERROR_NOT_PAID), shows a plain exit dialog whose two
 * buttons call exit() and cancel(), and logs init and the more-games call under tag "EgamePay".
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";

	/** Error code of every payment: no billing service stands behind this stand-in. */
	public static final int ERROR_NOT_PAID = -1;

	public static void init(Activity activity) {
		Log.i(TAG, "init " + activity.getClass().getName());
	}

	public static void pay(Activity activity, Map<String, String> params,
			EgamePayListener listener) {
		Log.i(TAG, "pay " + params + ": not paid, error " + ERROR_NOT_PAID);
		listener.payFailed(params, ERROR_NOT_PAID);
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		Log.i(TAG, "exit dialog");
		new AlertDialog.Builder(activity).setTitle("Exit")
				.setMessage("Quit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				})
				.setCancelable(false).show();
	}

	public static void moreGame(Activity activity) {
		Log.i(TAG, "moreGame " + activity.getClass().getName());
	}
}
