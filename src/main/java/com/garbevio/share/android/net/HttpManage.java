package com.garbevio.share.android.net;

/**
 * Runs each request on its own AsyncApacheLoader, as an AsyncTask runs only once.
 */
public class HttpManage {

	public void connect(HttpRequestInfo info, HttpRequestListener listener) {
		AsyncApacheLoader loader = new AsyncApacheLoader(this);
		loader.setListener(listener);
		loader.connect(info);
	}
}
