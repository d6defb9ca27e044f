/*
 * Thin wrappers over UnityPlayer: they return its current activity and forward a string message to
 * a named method on a Unity game object.
 */
package com.drateno.sdk.game.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class UnitySupportCommon {

	public static Activity getCurrentActivity() {
		return UnityPlayer.currentActivity;
	}

	public static void unitySendMessage(String gameObject, String methodName,
			String s) {
		UnityPlayer.UnitySendMessage(gameObject, methodName, s);
	}
}
