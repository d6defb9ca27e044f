/*
 * Stand-in for the Unity engine's player: not the engine. It renders nothing; it keeps the player
 * settings, shows an empty view and logs under the tag "UnityPlayer" what reaches it (each
 * UnitySendMessage and each life-cycle call), so that a run or a test can read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";

	public static Activity currentActivity;

	private final Bundle mSettings = new Bundle();

	/**
	 * The settings are the extras of the activity's intent (such as hide_status_bar, gles_mode);
	 * a setting that is absent gives the caller's default.
	 */
	public UnityPlayer(ContextWrapper context) {
		super(context);
		if (context instanceof Activity) {
			currentActivity = (Activity) context;
			Bundle extras = currentActivity.getIntent() == null ? null : currentActivity.getIntent().getExtras();
			if (extras != null) {
				mSettings.putAll(extras);
			}
		}
		Log.i(TAG, "created for " + context.getClass().getName());
	}

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i(TAG, "UnitySendMessage " + gameObject + " " + methodName + " " + message);
	}

	public Bundle getSettings() {
		return mSettings;
	}

	public void init(int glesMode, boolean trueColor8888) {
		Log.i(TAG, "init gles_mode=" + glesMode);
	}

	public View getView() {
		return this;
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}
}
