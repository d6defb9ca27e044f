package com.garbevio.share.android.net;

/** Callbacks of one request run by an HttpLoader, all on the UI thread. */
public interface HttpRequestListener {

	void onPreConnect();

	void onUpdate(NetProcessInfo processInfo);

	/** Any HTTP status, with the whole body. */
	void onPostConnect(int statusCode, byte[] responseData);

	/** The request could not be made or read. */
	void onFailed();

	void onCanceled();
}
