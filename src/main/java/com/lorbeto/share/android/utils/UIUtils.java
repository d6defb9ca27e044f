/*
 * Builds a cancelable AlertDialog that shows a result. The title and message are set only when
 * they are non-null and non-empty, and the dialog gets one positive button labelled "确定".
 */
package com.lorbeto.share.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;

public class UIUtils {

    public static AlertDialog buildResultDialog(Activity activity, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (msg != null && msg.length() > 0) {
            builder.setMessage(msg);
        }

        String negativeString = null;
        OnClickListener negativeButtonListener = null;
        if (negativeString != null && negativeString.length() > 0) {
            builder.setNegativeButton(negativeString, negativeButtonListener);
        }
        // The positive button has no listener, so a tap only dismisses the dialog. The negative
        // button above is added only for a non-empty label, and with a null label none is added.
        String positiveString = "确定";
        OnClickListener positiveButtonListener = null;
        if (positiveString != null && positiveString.length() > 0) {
            builder.setPositiveButton(positiveString, positiveButtonListener);
        }

        AlertDialog dialog = builder.create();

        return dialog;
    }

}
