/*
 * Stand-in for the Qihoo 360 SDK's result callback type: not the real SDK; only the method the
 * share stand-in calls with its JSON result.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
