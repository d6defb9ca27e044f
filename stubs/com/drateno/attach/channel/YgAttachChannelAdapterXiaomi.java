/*
 * Stand-in for the Xiaomi billing SDK adapter: not the real SDK; logs each call under "AttachStub"
 * and answers every payment unpaid.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.utils.Yodo1ThirdPayListener;

public class YgAttachChannelAdapterXiaomi {

	private static final YgAttachChannelAdapterXiaomi instance = new YgAttachChannelAdapterXiaomi();

	public static YgAttachChannelAdapterXiaomi getInstance() {
		return instance;
	}

	public void applicationInit(Context context) {
		AttachStubLog.call("Xiaomi.applicationInit", context);
	}

	public void ThirdPay_Xiaomi(Activity activity, String productId, String productName,
			String productDesc, Yodo1ThirdPayListener callback) {
		AttachStubLog.call("Xiaomi.ThirdPay_Xiaomi", activity, productId, productName, productDesc);
		if (callback != null) {
			callback.onResult(false, productName);
		}
	}
}
