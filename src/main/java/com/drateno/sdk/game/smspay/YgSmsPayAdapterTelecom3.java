/*
 * Starts a carrier SMS payment through EgamePay for a product id and relays the result to a
 * Drateno4GameSmsPayListener. pay looks the product up with getProductInfo, puts its fee id into
 * the shared payParams map under "toolsAlias" and hands that map to EgamePay.pay. The anonymous
 * EgamePayListener maps success, failure and cancel onto the game listener. The constructor reads
 * an optional hint message from the SMS pay config, and showConfirmTip answers with the result of
 * canAlertConfirmDialog.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;
import com.drateno.sdk.game.ui.YgTelecomBgDialog3;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 电信短代支付
 * 
 */
public class YgSmsPayAdapterTelecom3 extends YgSmsPayAdapterBase {
	private static final String FEENAME_PREFIX = "telecom_feename_";
	private static final String TAG = "YgSmsPayAdapterTelecom";

	public static String CONFIG_KEY_HINT = "hint";
	public static String CONFIG_KEY_TITLE = "title";
	public static String CONFIG_KEY_MESSAGE = "message";
	public static String CONFIG_KEY_RESULT = "result";

	/**
	 * Request map handed to EgamePay; it is created on the first pay call and cleared on later
	 * ones, so each request carries only the current product's fee id.
	 */
	HashMap<String, String> payParams;
	private String resultMessage;

	/**
	 * When the SMS pay config or its hint node is absent, resultMessage stays null; a null or empty
	 * value is only logged, never rejected.
	 */
	public YgSmsPayAdapterTelecom3() {
		super();
		JSONObject jsonObj = getSmsPayConfig();
		if (jsonObj != null) {
			JSONObject hint = jsonObj.optJSONObject(getTipHintKey());
			resultMessage = hint != null ? hint.optString("resultMessage") : null;
			if (resultMessage == null || resultMessage.length() < 1) {
				YLog.e(TAG, "resultMessage is null");
			}
		}
	}

	private void closePayBgDialog(YgTelecomBgDialog3 payBgDialog) {
		try {
			if (payBgDialog != null && payBgDialog.isShowing()) {
				payBgDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void pay(final Activity activity, String productId,
			final Drateno4GameSmsPayListener listener) {
		YLog.i(TAG, "pay productId=" + productId);
		if (payParams == null) {
			payParams = new HashMap<String, String>();
		} else {
			payParams.clear();
		}
		JSONObject jsonObj = getProductInfo(productId);
		if (jsonObj != null) {
			YLog.i(TAG, "jsonObj == " + jsonObj.toString());
			// optString returns an empty string for a missing key, so an absent fee id is caught
			// by the length check below, logged, and still sent as "toolsAlias".
			final String feeId = jsonObj.optString(getProductFeeIdKey());
			final String productname = jsonObj.optString("productName");
			if (feeId == null || feeId.length() < 1) {
				YLog.e(TAG, "feeId is null");
			}
			if (productname == null || productname.length() < 1) {
				YLog.e(TAG, "productname is null");
			}
			Log.i(TAG, "feeId : " + feeId + ",productName:" + productname);
			payParams.put("toolsAlias", feeId);
			// Read before the asynchronous call and captured as final so the success callback can
			// decide whether to record the purchase through setPaid.
			final boolean isRepeated = jsonObj
					.optBoolean(getProductIsRepeatedKey());
			EgamePay.pay(activity, payParams, new EgamePayListener() {
				@Override
				public void paySuccess(Map<String, String> params) {
					if (listener != null) {
						listener.onSuccess();
						Log.i("show", "success");
						// 如果不可重复计费，则保存支付状态
						if (!isRepeated) {
							setPaid(activity, productId);
						}
					}
				}

				@Override
				public void payFailed(Map<String, String> params, int error) {
					if (listener != null) {
						listener.onFailed();
						Log.i("show", "onFailed ,errorCode=" + error);
					}
				}

				@Override
				public void payCancel(Map<String, String> params) {
					if (listener != null) {
						listener.onCanceled();
						Log.i("show", "onCanceled");
					}
				}
			});
		} else {
			// An unknown product id is reported to the listener as a failure.
			YLog.e(TAG, "productId " + productId + " is not exist ");
			// With a null listener an unknown product id is only logged and nothing is reported.
			if (listener != null) {
				listener.onFailed();
			}
		}
	}

	@Override
	public void showConfirmTip(Activity activity, String productId,
			YgIConfirmPayListener listener) {
		// Forwards the base class's decision unchanged: true when canAlertConfirmDialog allows the
		// confirm dialog, otherwise false; with a null listener nothing is reported.
		if (canAlertConfirmDialog(activity, productId)) {
			if (listener != null) {
				listener.onResult(true);
			}
		} else {
			if (listener != null) {
				listener.onResult(false);
			}
		}
	}
}
