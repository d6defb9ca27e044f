package com.drateno.android.net;

import com.garbevio.share.android.net.HttpRequestInfo;
import com.garbevio.share.android.net.Yodo1RequestListener;

/**
 * A request sent through Yodo1HttpManage: it carries the request type and parse hint that the
 * Yodo1SDKResponse hands back, the listener, and the response body once it arrives.
 */
public class HttpConnInfo extends HttpRequestInfo {

	private int requestType;
	private Object responseParse;
	private Yodo1RequestListener listener;
	private byte[] responseData;

	public HttpConnInfo(String url) {
		super(url);
	}

	public void setListener(int requestType, Object responseParse, Yodo1RequestListener listener) {
		this.requestType = requestType;
		this.responseParse = responseParse;
		this.listener = listener;
	}

	public Yodo1RequestListener getListener() {
		return listener;
	}

	public int getRequestType() {
		return requestType;
	}

	public Object getResponseParse() {
		return responseParse;
	}

	public byte[] getResponseData() {
		return responseData;
	}

	public void setResponseData(byte[] responseData) {
		this.responseData = responseData;
	}
}
