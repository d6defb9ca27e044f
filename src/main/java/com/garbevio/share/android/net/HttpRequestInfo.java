package com.garbevio.share.android.net;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * One request for a loader: URL, method, query parameters, headers and the POST body (a string
 * entity, or parameters sent as a form or, with setPostFormData(true), as multipart form data).
 */
public class HttpRequestInfo {

	private URL url;
	private String method = "GET";
	private HashMap<String, String> queryParams;
	private HashMap<String, String> headerFields = new HashMap<String, String>();
	private HashMap<String, Object> postParams;
	private String postStringEntity;
	private boolean postFormData;
	private int timeout = 30 * 1000;
	private byte[] certificateData;

	public HttpRequestInfo(String url) {
		setUrl(url);
	}

	public URL getUrl() {
		return url;
	}

	/** A malformed URL leaves the request without one, and the loader then fails it. */
	public void setUrl(String url) {
		try {
			this.url = new URL(url);
		} catch (MalformedURLException e) {
			this.url = null;
			HttpLog.e("HttpRequestInfo", "bad url: " + url);
		}
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public boolean isPost() {
		return "POST".equalsIgnoreCase(method);
	}

	public HashMap<String, String> getQueryParams() {
		return queryParams;
	}

	public void setQueryParam(String key, String value) {
		if (queryParams == null) {
			queryParams = new HashMap<String, String>();
		}
		queryParams.put(key, value);
	}

	public HashMap<String, String> getHeaderFields() {
		return headerFields;
	}

	public void setHeader(String key, String value) {
		headerFields.put(key, value);
	}

	public HashMap<String, Object> getPostParams() {
		return postParams;
	}

	/** A byte[] value is sent as a file part when the body is multipart form data. */
	public void setPostParam(String key, Object value) {
		if (postParams == null) {
			postParams = new HashMap<String, Object>();
		}
		postParams.put(key, value);
	}

	public boolean isPostStringEntity() {
		return postStringEntity != null;
	}

	public String getPostStringEntity() {
		return postStringEntity;
	}

	public void setPostStringEntity(String entity) {
		this.postStringEntity = entity;
	}

	public boolean isPostFormData() {
		return postFormData;
	}

	public void setPostFormData(boolean formData) {
		this.postFormData = formData;
	}

	public int getTimeout() {
		return timeout;
	}

	public boolean isCertificate() {
		return certificateData != null;
	}

	public byte[] getCertificateData() {
		return certificateData;
	}
}
