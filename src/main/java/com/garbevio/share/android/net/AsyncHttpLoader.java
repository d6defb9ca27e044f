/*
 * Declares a loader over AsyncTask and Handler.Callback whose methods do nothing: setListener and
 * connect have empty bodies, doInBackground returns null and handleMessage returns false, leaving
 * each message unhandled.
 */
package com.garbevio.share.android.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.drateno.android.net.HttpConnInfo;

class AsyncHttpLoader extends AsyncTask<HttpConnInfo, NetProcessInfo, NetProcessInfo> implements Handler.Callback, HttpLoader {

	@Override
	public void setListener(HttpRequestListener listener) {
		
	}

	@Override
	public void connect(HttpRequestInfo info) {
		
	}

	@Override
	protected NetProcessInfo doInBackground(HttpConnInfo... infos) {
		return null;
	}


	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

}
