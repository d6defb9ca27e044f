/*
 * Shows a dialog with a text field, sends the entered code to ActivationCodeHelper together with
 * the channel code and game app key from GameACSdkConfigUtils, and reports a status to the
 * caller's ActivationCodeLintener. Cancelling reports CANCELED with no message. A reply reports
 * SUCCESSFULL when its error_code reads 0 and FAILED otherwise, optionally with a toast, and then
 * the dialog is dismissed. Both result paths hand the caller the result JSON text.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.garbevio.share.android.net.Yodo1RequestListener;
import com.garbevio.share.android.net.Yodo1SDKResponse;
import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener.ActivationCodeStatus;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for an activation code in a dialog and redeems it through ActivationCodeHelper. The positive
 * button is a ConfirmListener, whose request listener is a RequestListener.
 */
public class ActivationCode {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ActivationCode mInstance;

    public interface ActivationCodeLintener {
        enum ActivationCodeStatus {
            SUCCESSFULL, FAILED, CANCELED
        }

        /**
         * msg is the result JSON for SUCCESSFULL and FAILED, and null for CANCELED.
         */
        void callback(ActivationCodeStatus status, String msg);
    }

    /** The negative button and a cancelled dialog both answer CANCELED. */
    private static class CancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        private final ActivationCodeLintener listener;

        CancelListener(ActivationCodeLintener listener) {
            this.listener = listener;
        }

        public void onClick(DialogInterface dialog, int which) {
            // Routes the button through onCancel so both ways of backing out give the same
            // callback.
            onCancel(dialog);
        }

        public void onCancel(DialogInterface dialog) {
            this.listener.callback(ActivationCodeStatus.CANCELED, null);
        }
    }

    /** The positive button: sends the code typed in the dialog to the activation server. */
    private class ConfirmListener implements OnClickListener {
        private final Activity activity;
        private final EditText editText;
        private final ActivationCodeLintener listener;

        ConfirmListener(Activity activity, EditText editText, ActivationCodeLintener activationCodeLintener) {
            this.activity = activity;
            this.editText = editText;
            this.listener = activationCodeLintener;
        }

        public void onClick(DialogInterface dialog, int which) {
            // The channel code and app key are read at click time from the activity's config.
            String channelCode = GameACSdkConfigUtils.getInstance().getChannelCode(this.activity);
            String gameAppKey = GameACSdkConfigUtils.getInstance().getGameAppKey(this.activity);
            // The text is sent as typed, without trimming; an empty field is passed on too.
            String code = this.editText.getText().toString();
            // The dialog is passed along so RequestListener can dismiss it once the reply arrives.
            ActivationCodeHelper.getInstance().netRequestActivationCode(this.activity, channelCode, gameAppKey, code, new RequestListener(this.listener, dialog, this.activity));
        }
    }

    /** Answers the listener with the server's result and closes the dialog. */
    private class RequestListener implements Yodo1RequestListener {
        private final Activity activity;
        private final DialogInterface dialog;
        private final ActivationCodeLintener listener;

        RequestListener(ActivationCodeLintener activationCodeLintener, DialogInterface dialogInterface, Activity activity) {
            this.listener = activationCodeLintener;
            this.dialog = dialogInterface;
            this.activity = activity;
        }

        public void onYodo1RequestComplete(Yodo1SDKResponse sdkResponse) {
            String responseResultData = getResultData(sdkResponse);
            // For a failed response with error code 3, getResultData builds
            // {"error_code":3,"error_msg":...}, which reads as 3 here and takes the FAILED branch.
            if (getResultStatus(responseResultData) == 0) {
                this.listener.callback(ActivationCodeStatus.SUCCESSFULL, responseResultData);
                this.dialog.dismiss();
                return;
            }
            this.listener.callback(ActivationCodeStatus.FAILED, responseResultData);
            // The toast appears only when getUseFailResult returns true for this activity; the
            // listener is told first either way.
            if (GameACSdkConfigUtils.getInstance().getUseFailResult(this.activity)) {
                showResult(this.activity, responseResultData);
            }
            this.dialog.dismiss();
        }
    }

    public static ActivationCode getInstance() {
        if (mInstance == null) {
            mInstance = new ActivationCode();
        }
        return mInstance;
    }

    /**
     * A non-null code prefills the field so the user can confirm or edit it.
     */
    public void getActivationCodeStatus(Activity activity, String code, ActivationCodeLintener listener) {
        EditText editText = new EditText(activity);
        if (code != null) {
            editText.setText(code);
        }
        // One instance serves as both the negative button handler and the cancel listener.
        CancelListener cancelListener = new CancelListener(listener);
        // The title and button labels are literal strings, and the dialog is shown at once on the
        // activity.
        new AlertDialog.Builder(activity).setTitle("\u8bf7\u8f93\u5165\u6fc0\u6d3b\u7801").setView(editText)
                .setPositiveButton("\u786e\u5b9a", new ConfirmListener(activity, editText, listener))
                .setNegativeButton("\u53d6\u6d88", cancelListener).setOnCancelListener(cancelListener).show();
    }

    /** Shows the server's error_msg of a result, or a plain failure text when it has none. */
    public void showResult(Activity activity, String result) {
        String message = "\u9a8c\u8bc1\u5931\u8d25";
        try {
            message = new JSONObject(result).optString("error_msg", message);
        } catch (JSONException e) {
            // Text that is not JSON is printed as an error and still gets the default toast.
            e.printStackTrace();
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** The server's JSON on success, else {"error_code":..,"error_msg":..} built from the response. */
    private String getResultData(Yodo1SDKResponse response) {
        // A success flag without a response body still takes the error path, using the response's
        // own code and message.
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
            // optInt also accepts a numeric string, so "3" reads as 3.
            return new JSONObject(result).optInt("error_code");
        } catch (JSONException e) {
            e.printStackTrace();
            // -1 is never 0, so unreadable text always takes the FAILED branch of the request
            // listener.
            return -1;
        }
    }
}
