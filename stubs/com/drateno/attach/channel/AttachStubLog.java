/*
 * Log helper of the attach channel stand-ins (not part of any store SDK): writes each call with
 * its values under the one tag "AttachStub".
 */
package com.drateno.attach.channel;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

final class AttachStubLog {

	static final String TAG = "AttachStub";

	private AttachStubLog() {
	}

	/** Logs "Channel.method(v1, v2, ...)"; a context shows as its class name. */
	static void call(String call, Object... values) {
		StringBuilder sb = new StringBuilder(call).append('(');
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (i > 0) {
				sb.append(", ");
			}
			if (v instanceof Context) {
				sb.append(v.getClass().getSimpleName());
			} else if (v instanceof double[]) {
				sb.append(Arrays.toString((double[]) v));
			} else {
				sb.append(v);
			}
		}
		Log.i(TAG, sb.append(')').toString());
	}
}
