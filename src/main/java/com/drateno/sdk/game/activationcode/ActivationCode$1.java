package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

class ActivationCode$1 implements OnClickListener {
    final ActivationCode activationCode;
    private final Activity activity;
    private final EditText editText;
    private final ActivationCodeLintener listener;

    ActivationCode$1(ActivationCode activationCode, Activity activity, EditText editText, ActivationCodeLintener activationCodeLintener) {
        this.activationCode = activationCode;
        this.activity = activity;
        this.editText = editText;
        this.listener = activationCodeLintener;
    }

    public void onClick(DialogInterface dialog, int which) {
        ActivationCodeHelper instance = ActivationCodeHelper.getInstance();
        Activity activity = this.activity;
        String channelCode = GameACSdkConfigUtils.getInstance().getChannelCode(this.activity);
        String gameAppKey = GameACSdkConfigUtils.getInstance().getGameAppKey(this.activity);
        String editable = this.editText.getText().toString();
        Activity activity2 = this.activity;
        ActivationCodeLintener activationCodeLintener = this.listener;
        instance.netRequestActivationCode(activity, channelCode, gameAppKey, editable, new ActivationCode$1$1(this, activationCodeLintener, dialog, activity2));
    }
}
