/*
 * Same UnityPlayer wrappers, used by the activation-code bridge: they return the current Unity
 * activity and send a string to a method on a game object.
 */
package com.drateno.sdk.game.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class UnitySupportCommonACtivationCode {

	public static Activity getCurrentActivity() {
		return UnityPlayer.currentActivity;
	}

	public static void unitySendMessage(String gameObject, String methodName,
			String s) {
		UnityPlayer.UnitySendMessage(gameObject, methodName, s);
	}
}
