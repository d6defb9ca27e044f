/*
 * Bridges activation-code checks from Unity to Yodo1GameAC and reports the outcome back with
 * UnitySendMessage. setActivationCodeCallback must be called first to record the target game
 * object and method in a static struct. activationCodeState then starts the check for the current
 * Unity activity, and the listener fills that struct with the result and sends it. Without a
 * registered target the result is dropped.
 */
package com.drateno.sdk.game.unity;

import android.app.Activity;

import com.drateno.sdk.game.activationcode.ActivationCode;
import com.drateno.sdk.game.activationcode.Yodo1GameAC;

public class UnitySupportActivationCode {
	/**
	 * Shared by every pending check; each callback overwrites what and msg before sending.
	 */
	private static UnityMessageStructActivationCode activationCodeMessageStruct;
	
	public static void UmengInit() {
		com.umeng.analytics.MobclickAgent.updateOnlineConfig(UnitySupportCommonACtivationCode.getCurrentActivity());
	}
	
	public static void activationCodeState(String activationCode) {
		Activity activity = UnitySupportCommonACtivationCode.getCurrentActivity();
		Yodo1GameAC.getInstance().getActivationCodeStatus(activity, activationCode, createActivationCodeListener());
	}
	
	/** 创建礼包码监听器 */
	private static ActivationCode.ActivationCodeLintener createActivationCodeListener() {
		return new ActivationCode.ActivationCodeLintener() {
			@Override
			public void callback(ActivationCode.ActivationCodeLintener.ActivationCodeStatus status, String message) {
				// SUCCESSFULL maps to what=0 with a success message; every other status maps to
				// what=1 with a failure message.
				if(ActivationCode.ActivationCodeLintener.ActivationCodeStatus.SUCCESSFULL == status) {
					if(activationCodeMessageStruct != null) {
						activationCodeMessageStruct.setWhat(0);
						activationCodeMessageStruct.setMsg("验证成功");
						UnitySupportCommonACtivationCode.unitySendMessage(activationCodeMessageStruct.getObjName(), activationCodeMessageStruct.getMethodName(), activationCodeMessageStruct.getMessage());
					}
				} else {
					if(activationCodeMessageStruct != null) {
						activationCodeMessageStruct.setWhat(1);
						activationCodeMessageStruct.setMsg("验证失败");
						UnitySupportCommonACtivationCode.unitySendMessage(activationCodeMessageStruct.getObjName(), activationCodeMessageStruct.getMethodName(), activationCodeMessageStruct.getMessage());
					}
					
				}
			}
		};
	}
	
	public static void setActivationCodeCallback(String objName,
			String methodName) {
		// Only methodName is checked; a null objName is accepted and passed to UnitySendMessage as
		// is.
		if(methodName != null && methodName.length() != 0) {
			activationCodeMessageStruct = new UnityMessageStructActivationCode(objName, methodName);
		} else {
			activationCodeMessageStruct = null;
		}
	}
}
