/*
 * Keeps per-product paid flags in shared preferences under "sms_is_paid", keyed by product id with
 * the value "true". isPaid combines that flag with the product's repeatable setting and, for
 * one-time products not marked locally, asks the current channel's SMS pay adapter. setPaid writes
 * the flag except for products marked repeatable.
 */
package com.drateno.sdk.game.smspay;

import android.content.Context;

import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public class YgSmsPayUtils {
	/** 是否已支付 */
	public static boolean isPaid(Context context, String productId) {
		String msg = YoSharedPreferences.getSharedPre(context, "sms_is_paid",
				productId, null);
		// Only the exact string "true" counts; null, empty or any other stored value gives false.
		boolean isPaid = msg != null && msg.length() > 0
				&& "true".equals(msg) ? true : false;
		// 先检查本地保存的支付状态
		JSONObject jsonObject = YgSmsPayAdapterBase.getProductInfo(productId);
		if (jsonObject != null) {
			// 如果是可重复计费的计费点，本地保存的支付状态始终为false
			if (jsonObject.optBoolean(YgSmsPayAdapterBase
					.getProductIsRepeatedKey())) {
				isPaid = false;
			} else {// 不可重复计费的计费点如果未支付，则接着检查渠道支付状态
				if (!isPaid) {
					isPaid = YgChannelAdapterFactory.getInstance()
							.getCurChannelAdapter(context)
							.getSmsPayAdapter(context).isPaid(context, productId);
				}
			}
		} else {
			System.err.println("product info not found.");
			isPaid = false;
		}
		return isPaid;
	}
	/** 保存支付状态 */
	public static void setPaid(Context context, String productId) {
		// 如果是可重复计费的计费点，不需要保存支付状态
		JSONObject jsonObject = YgSmsPayAdapterBase.getProductInfo(productId);
		// A product with no info still gets the flag written, yet isPaid reports false for it
		// because its product lookup fails.
		if (jsonObject == null
				|| !jsonObject.optBoolean(YgSmsPayAdapterBase
						.getProductIsRepeatedKey())) {
			YoSharedPreferences.setSharedPre(context, "sms_is_paid", productId,
					"true");
		}
	}
}
