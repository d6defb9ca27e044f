package com.garbevio.share.android.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.drateno.android.net.HttpConnInfo;

import unnamed.A001;

/**
 * Implements HttpLoader with no behaviour. connect and setListener ignore their arguments,
 * doInBackground returns null and handleMessage returns false.
 */
class AsyncHttpLoader extends AsyncTask<HttpConnInfo, NetProcessInfo, NetProcessInfo> implements Handler.Callback, HttpLoader {

	@Override
	public void setListener(HttpRequestListener listener) {
		
	}

	@Override
	public void connect(HttpRequestInfo info) {
		
	}

	@Override
	protected NetProcessInfo doInBackground(HttpConnInfo... infos) {
		A001.a0(A001.a()?1:0);
		return null;
	}


	@Override
	public boolean handleMessage(Message msg) {
		A001.a0(A001.a()?1:0);
		return false;
	}

}
