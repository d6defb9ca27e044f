/*
 * Forwards activation-code status checks to ActivationCode on the calling activity's UI thread,
 * through a lazily created singleton.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;

import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener;

public class Yodo1GameAC {
    private static Yodo1GameAC mInstance;

    public static Yodo1GameAC getInstance() {
        if (mInstance == null) {
            mInstance = new Yodo1GameAC();
        }
        return mInstance;
    }

    /**
     * The activity must be non-null. runOnUiThread runs the check at once if already on the UI
     * thread; otherwise it is queued, and this method returns first.
     */
    public void getActivationCodeStatus(final Activity activity, final String code, final ActivationCodeLintener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ActivationCode.getInstance().getActivationCodeStatus(activity, code, listener);
            }
        });
    }
}
