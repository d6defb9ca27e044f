package com.drateno.sdk.utils;

/**
 * Told the result of a payment made through an attach channel (Drateno4AttachUtils.thirdPay).
 */
public interface Yodo1ThirdPayListener {
	void onResult(boolean paid, String productName);
}
