package com.drateno.sdk.game.activationcode;

/** Receives the JSON result ({"state":..,"error":..}) of Drateno4GameCommonMethod.excuteCommonMethod. */
public interface Drateno4GameCommonMethodListener {
    void callback(String result);
}
