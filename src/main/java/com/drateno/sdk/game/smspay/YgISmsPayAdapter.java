package com.drateno.sdk.game.smspay;

import android.app.Activity;

import com.drateno.sdk.game.Drateno4GameSmsPayListener;

/**
 * An SMS pay adapter of one channel: asks for confirmation, then pays a product.
 */
public interface YgISmsPayAdapter {

	public void pay(Activity activity, String productId,
			Drateno4GameSmsPayListener listener);

	public void showConfirmTip(Activity activity, String productId,
			YgSmsPayAdapterBase.YgIConfirmPayListener listener);
}
