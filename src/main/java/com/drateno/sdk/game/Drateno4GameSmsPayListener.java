package com.drateno.sdk.game;

/**
 * The outcome of one SMS payment, as the caller of Drateno4GameSmsPay.startPay hears it.
 */
public interface Drateno4GameSmsPayListener {

    public void onSuccess();

    public void onFailed();

    public void onCanceled();
}
