package com.drateno.sdk.game.activationcode;

import android.app.Activity;

import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener;

import unnamed.A001;

public class Yodo1GameAC {
    private static Yodo1GameAC mInstance;

    public static Yodo1GameAC getInstance() {
        A001.a0(A001.a() ? 1 : 0);
        if (mInstance == null) {
            mInstance = new Yodo1GameAC();
        }
        return mInstance;
    }

    public void getActivationCodeStatus(final Activity activity, final String code, final ActivationCodeLintener listener) {
        A001.a0(A001.a() ? 1 : 0);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                A001.a0(A001.a() ? 1 : 0);
                ActivationCode.getInstance().getActivationCodeStatus(activity, code, listener);
            }
        });
    }
}
