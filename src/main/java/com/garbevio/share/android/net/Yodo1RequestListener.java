package com.garbevio.share.android.net;

/** Receives the one Yodo1SDKResponse of a request sent through Yodo1HttpManage. */
public interface Yodo1RequestListener {

	void onYodo1RequestComplete(Yodo1SDKResponse response);
}
