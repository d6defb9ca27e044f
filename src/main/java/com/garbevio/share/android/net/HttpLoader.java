package com.garbevio.share.android.net;

/** Runs one request and reports it to its listener. */
interface HttpLoader {

	void setListener(HttpRequestListener listener);

	void connect(HttpRequestInfo info);
}
