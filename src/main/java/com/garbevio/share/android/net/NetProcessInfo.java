package com.garbevio.share.android.net;

/** Progress of a request: stage 0 preparing, 1 client built, 2 downloading, 3 finished. */
public class NetProcessInfo {

	public int process;
	public int bytes2Upload;
	public int bytes2Download;
	public int downloadBytes;
}
