package com.drateno.sdk.game;

import android.os.Bundle;

import com.lorbeto.share.android.utils.YLog;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity player activity that forwards pause, resume and destroy to the Drateno4GameBasic singleton;
 * destroy runs after the player's own teardown.
 */
public class Drateno4GameUnityActivity extends UnityPlayerActivity{
	private static final String TAG = "Yodo14GameUnityActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Drateno4GameBasic.getInstance().destroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Drateno4GameBasic.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YLog.i(TAG,"Drateno4GameUnityActivity onResume");
		Drateno4GameBasic.getInstance().onResume(this);
	}
}
