package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.garbevio.share.android.net.Yodo1SDKResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for an activation code in a dialog and redeems it through ActivationCodeHelper. The positive
 * button is ActivationCode$1, whose request listener is ActivationCode$1$1; this class holds no
 * anonymous class, so those names stay free.
 */
public class ActivationCode {
    private static ActivationCode mInstance;

    public interface ActivationCodeLintener {
        enum ActivationCodeStatus {
            SUCCESSFULL, FAILED, CANCELED
        }

        void callback(ActivationCodeStatus status, String msg);
    }

    /** The negative button and a cancelled dialog both answer CANCELED. */
    private static class CancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        private final ActivationCodeLintener listener;

        CancelListener(ActivationCodeLintener listener) {
            this.listener = listener;
        }

        public void onClick(DialogInterface dialog, int which) {
            onCancel(dialog);
        }

        public void onCancel(DialogInterface dialog) {
            this.listener.callback(ActivationCodeLintener.ActivationCodeStatus.CANCELED, null);
        }
    }

    public static ActivationCode getInstance() {
        if (mInstance == null) {
            mInstance = new ActivationCode();
        }
        return mInstance;
    }

    public void getActivationCodeStatus(Activity activity, String code, ActivationCodeLintener listener) {
        EditText editText = new EditText(activity);
        if (code != null) {
            editText.setText(code);
        }
        CancelListener cancelListener = new CancelListener(listener);
        new AlertDialog.Builder(activity).setTitle("\u8bf7\u8f93\u5165\u6fc0\u6d3b\u7801").setView(editText)
                .setPositiveButton("\u786e\u5b9a", new ActivationCode$1(this, activity, editText, listener))
                .setNegativeButton("\u53d6\u6d88", cancelListener).setOnCancelListener(cancelListener).show();
    }

    /** Shows the server's error_msg of a result, or a plain failure text when it has none. */
    public void showResult(Activity activity, String result) {
        String message = "\u9a8c\u8bc1\u5931\u8d25";
        try {
            message = new JSONObject(result).optString("error_msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** The server's JSON on success, else {"error_code":..,"error_msg":..} built from the response. */
    private String getResultData(Yodo1SDKResponse response) {
        if (response.isSuccess() && response.getResponse() != null) {
            return response.getResponse().toString();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", response.getErrorCode());
            json.put("error_msg", response.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The error_code of a result: 0 is success, a missing code counts as 0, unreadable text as -1. */
    private int getResultStatus(String result) {
        try {
            return new JSONObject(result).optInt("error_code");
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    static String access$0(ActivationCode activationCode, Yodo1SDKResponse response) {
        return activationCode.getResultData(response);
    }

    static int access$1(ActivationCode activationCode, String result) {
        return activationCode.getResultStatus(result);
    }
}
