/*
 * Splash activity whose setIsFromCmccPay override sets isFromCmccPay to true; creation otherwise
 * defers to the parent.
 */
package com.drateno.sdk.game;

import android.os.Bundle;

public class Drateno4GameLogoActivity extends Drateno4GameSplashActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void setIsFromCmccPay() {
		isFromCmccPay = true;
	}
	
}
