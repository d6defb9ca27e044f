/*
 * Holds a mutable result that is built by a constructor and then filled by setters. Success, error
 * code, message and JSON are each set on their own, so nothing ties them together except the
 * caller.
 */
package com.garbevio.share.android.net;

import org.json.JSONObject;

/**
 * Outcome of a request sent through Yodo1HttpManage: success, error code and message, the raw body
 * and, on success, its JSON.
 */
public class Yodo1SDKResponse {

	private int requestType;
	private boolean success;
	private int errorCode;
	private String message;
	private byte[] rawData;
	/**
	 * getResponse returns null until setResponse runs, so callers should expect null on a failed
	 * response.
	 */
	private JSONObject response;
	private Object dataParse;

	public Yodo1SDKResponse(int requestType, boolean success) {
		this(requestType, success, 0);
	}

	/**
	 * For example, new Yodo1SDKResponse(t, false, 3) gives isSuccess false and getErrorCode 3,
	 * while the message stays null. The two-argument form sets code 0.
	 */
	public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
		this.requestType = requestType;
		this.success = success;
		this.errorCode = errorCode;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	public JSONObject getResponse() {
		return response;
	}

	public void setResponse(JSONObject response) {
		this.response = response;
	}

	public void setDataParse(Object dataParse) {
		this.dataParse = dataParse;
	}
}
