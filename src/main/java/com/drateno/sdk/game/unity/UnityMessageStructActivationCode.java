/*
 * Same message shape as UnityMessageStruct, used by the activation-code bridge. It holds the Unity
 * game object and method to call plus what, arg1, arg2 and msg. getMessage rebuilds the JSON from
 * the current fields on every call.
 */
package com.drateno.sdk.game.unity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityMessageStructActivationCode {
	private String objName;
	private String methodName;
	
	private int what;
	private int arg1;
	private int arg2;
	private String msg;
	
	public UnityMessageStructActivationCode(String objName, String methodName) {
		super();
		
		this.objName = objName;
		this.methodName = methodName;
	}
	
	public int getArg1() {
		return arg1;
	}
	
	public int getArg2() {
		return arg2;
	}
	
	public String getMessage() {
		return this.toJson().toString();
	}
	
	public String getMethodName() {
		return methodName;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public String getObjName() {
		return objName;
	}
	
	public int getWhat() {
		return what;
	}
	
	public void setArg1(int arg1) {
		this.arg1 = arg1;
	}
	public void setArg2(int arg2) {
		this.arg2 = arg2;
	}
	
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
	
	public void setWhat(int what) {
		this.what = what;
	}
	
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		
		try {
			jsonObject.put("what", what);
			// Only positive values are written; the activation-code bridge never sets arg1 or
			// arg2, so a success serializes to {"what":0,"msg":"验证成功"}.
			if(arg1 > 0) {
				jsonObject.put("arg1", arg1);
			}
			if(arg2 > 0) {
				jsonObject.put("arg2", arg2);
			}
			// A null or empty msg is omitted rather than written as an empty string.
			if(msg != null && msg.length() > 0) {
				jsonObject.put("msg", msg);
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}

}
