/*
 * Stand-in for the Baidu Duoku SDK adapter: not the real SDK; logs each call under "AttachStub"
 * and, for exitGame, shows a plain exit dialog whose exit button finishes the activity.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class YgAttachChannelAdapterDuoku {

	private static final YgAttachChannelAdapterDuoku instance = new YgAttachChannelAdapterDuoku();

	public static YgAttachChannelAdapterDuoku getInstance() {
		return instance;
	}

	public void onResume(Activity activity) {
		AttachStubLog.call("Duoku.onResume", activity);
	}

	public void onPause(Activity activity) {
		AttachStubLog.call("Duoku.onPause", activity);
	}

	public void onDestroy(Activity activity) {
		AttachStubLog.call("Duoku.onDestroy", activity);
	}

	public void exitGame(final Activity activity) {
		AttachStubLog.call("Duoku.exitGame", activity);
		new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
