package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.content.DialogInterface;

import com.garbevio.share.android.net.Yodo1RequestListener;
import com.garbevio.share.android.net.Yodo1SDKResponse;
import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener;
import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener.ActivationCodeStatus;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

class ActivationCode$1$1 implements Yodo1RequestListener {
    final ActivationCode$1 clickListener;
    private final Activity activity;
    private final DialogInterface dialog;
    private final ActivationCodeLintener listener;

    ActivationCode$1$1(ActivationCode$1 clickListener, ActivationCodeLintener activationCodeLintener, DialogInterface dialogInterface, Activity activity) {
        this.clickListener = clickListener;
        this.listener = activationCodeLintener;
        this.dialog = dialogInterface;
        this.activity = activity;
    }

    public void onYodo1RequestComplete(Yodo1SDKResponse sdkResponse) {
        String responseResultData = ActivationCode.access$0(this.clickListener.activationCode, sdkResponse);
        if (ActivationCode.access$1(this.clickListener.activationCode, responseResultData) == 0) {
            this.listener.callback(ActivationCodeStatus.SUCCESSFULL, responseResultData);
            this.dialog.dismiss();
            return;
        }
        this.listener.callback(ActivationCodeStatus.FAILED, responseResultData);
        if (GameACSdkConfigUtils.getInstance().getUseFailResult(this.activity)) {
            this.clickListener.activationCode.showResult(this.activity, responseResultData);
        }
        this.dialog.dismiss();
    }
}
