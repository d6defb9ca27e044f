/*
 * Unity-facing static wrappers over the Drateno4GameBasic singleton, each passing the current
 * Unity activity obtained through UnitySupportCommon. exitGame reports the player's choice back to
 * the game object and method registered with setExitGameCallback, so that registration should come
 * first. Without a registered callback the exit result is not sent. Channel names and music
 * availability are returned directly to the caller.
 */
package com.drateno.sdk.game.unity;

import android.app.Activity;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameBasic;

public class UnitySupportBasic {
	/**
	 * Target for the exit result; null when no valid callback is registered, in which case
	 * onGameExit sends nothing.
	 */
	private static UnityMessageStruct mBasicMessageStruct;

	private static final String TAG = "UnitySupportBasic";

	public static void destroy(Activity activity) {
		YLog.i(TAG, "destroy()");
		Drateno4GameBasic.getInstance().destroy(activity);
	}

	public static void exitGame() {
		YLog.i(TAG, "exitGame()");
		Activity currentActivity = getCurrentActivity();
		Drateno4GameBasic.getInstance().exitGame(currentActivity,
				newDrateno4GameExitListener());
	}

	/** 支付渠道名称 */
	@Deprecated
	public static String getChannelName() {
		// Delegates, so it logs and resolves exactly like getPayChannelName.
		return getPayChannelName();
	}

	/** 获取当前Activity */
	private static Activity getCurrentActivity() {
		return UnitySupportCommon.getCurrentActivity();
	}
	
	/** 获取渠道支付名称 */
	public static String getPayChannelName() {
		YLog.i(TAG, "getPayChannelName()");
		Activity currentActivity = getCurrentActivity();
		return Drateno4GameBasic.getInstance().getChannelName(currentActivity);
	}

	/** 获取渠道发布名称 */
	public static String getPublishChannelName() {
		YLog.i(TAG, "getPublishChannelName()");
		Activity currentActivity = getCurrentActivity();
		return Drateno4GameBasic.getInstance().getPublishChannelName(
				currentActivity);
	}
	
	/** 此方法已经废弃 */
	static public void init() {
		YLog.i(TAG, "init method Deprecated");
	}

	/** 是否可以播放音乐 */
	public static boolean isMusicAvailable() {
		YLog.i(TAG, "isMusicAvailable()");
		Activity currentActivity = getCurrentActivity();
		return Drateno4GameBasic.getInstance().isMusicAvailable(currentActivity);
	}

	/** 创建游戏退出监听 */
	private static Drateno4GameBasic.Drateno4GameExitListener newDrateno4GameExitListener() {
		return new Drateno4GameBasic.Drateno4GameExitListener() {
			@Override
			public void onGameExit(boolean isExit) {
				if (mBasicMessageStruct != null) {
					// isExit=true is sent as {"what":1} and false as {"what":0}; arg1, arg2 and
					// msg are never set here, so the JSON holds only what.
					if (isExit) {
						mBasicMessageStruct.setWhat(1);
						UnitySupportCommon.unitySendMessage(
								mBasicMessageStruct.getObjName(),
								mBasicMessageStruct.getMethodName(),
								mBasicMessageStruct.getMessage());
					} else {
						mBasicMessageStruct.setWhat(0);
						UnitySupportCommon.unitySendMessage(
								mBasicMessageStruct.getObjName(),
								mBasicMessageStruct.getMethodName(),
								mBasicMessageStruct.getMessage());
					}
				}
			}
		};
	}

	public static void setExitGameCallback(String objName, String methodName) {
		YLog.i(TAG, "setExitGameCallback(), objName=" + objName
				+ ", methodName=" + methodName);
		// Both names are required: a null objName, a null methodName or an empty methodName clears
		// the callback.
		if (objName == null || methodName == null || methodName.length() < 1) {
			mBasicMessageStruct = null;
		} else {
			mBasicMessageStruct = new UnityMessageStruct(objName, methodName);
		}
	}
}
