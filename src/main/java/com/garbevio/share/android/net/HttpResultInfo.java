/*
 * Holds one loader outcome. Only the response code is set by the constructor, so the status code
 * and the data stay 0 and null until their setters run.
 */
package com.garbevio.share.android.net;

/** What a loader got: RESPONSECODE_OK with the HTTP status and body, or RESPONSECODE_ERROR. */
public class HttpResultInfo {

	public static final int RESPONSECODE_OK = 0;
	public static final int RESPONSECODE_ERROR = 1;

	private int responseCode;
	private int statusCode;
	private byte[] data;

	public HttpResultInfo(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
