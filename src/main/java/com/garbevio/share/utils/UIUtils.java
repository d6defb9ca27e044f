/*
 * Provides Android UI helpers: view animations chosen by an integer type, dp/px conversion,
 * resource lookup by name at runtime, toast and soft-keyboard shortcuts, and a loading spinner
 * dialog. One loading dialog is shared through the static sLoadingWindow. showLoadingDialog
 * creates and shows it unless one is already showing, and hideLoadingDialog dismisses it and
 * clears the field, so calls should come in show/hide pairs.
 */
package com.garbevio.share.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

public class UIUtils {

    private static final String TAG = "UIUtils";
    private static final String ID_LOADING_ANIM = "drateno_4_olgame_loading_anim_common";
    private static final String LAYOUT_LOADING = "drateno_4_olgame_loading_common";
    public static final int ANIM_SPIN = 0;           //旋转
    public static final int ANIM_FADEIN = 1;           //淡入
    public static final int ANIM_FADEOUT = 2;           //淡出
    public static final int ANIM_SLIDE_FROM_BOTTOM = 3; //自上而下滑入并淡入
    public static final int ANIM_SLIDE_TO_TOP = 4;      //向顶部推出
    public static final int ANIM_SLIDE_FROM_LEFT = 5;   //左侧向右推出
    public static final int ANIM_ZOOM_IN = 6;           //放大
    public static final int ANIM_ZOOM_OUT = 7;          //缩小

    /**
     * Holds the dialog from the last showLoadingDialog, or null. It is replaced only when it is
     * null or not showing, so a dialog the user cancelled stays referenced here until the next
     * show or hide.
     */
    static Dialog sLoadingWindow;

    /**
     * 创建动画资源
     *
     * @param animType
     * @return 对应的动画，未知类型返回 null
     */
    public static final Animation createAnimation(int animType) {
        Animation anim = null;
        switch (animType) {
            case ANIM_SPIN:
                // 3600 degrees is ten full turns over 20000 ms, which is two seconds per turn at
                // constant speed. The view pivots on its own centre and the spin repeats without
                // end.
                anim = new RotateAnimation(0, 3600, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                anim.setInterpolator(new LinearInterpolator());// interpolator为插值器，即动画可以怎样改变
                anim.setRepeatCount(Animation.INFINITE); //设置重复次数  负数为无限循环
                anim.setDuration(20000);
                break;
            case ANIM_FADEIN:
                anim = new AlphaAnimation(0, 1);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(1200);
                break;
            case ANIM_FADEOUT:
                anim = new AlphaAnimation(1, 0);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(1200);
                break;
            case ANIM_SLIDE_FROM_BOTTOM:
                anim = new AnimationSet(true);
                ((AnimationSet) anim).setInterpolator(new LinearInterpolator()); //interpolator为插值器，即动画可以怎样改变
                // Y goes from -1.0 to 0 of the view's own height, so the view starts one height
                // above its final place and moves down into it.
                TranslateAnimation tr = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                tr.setDuration(300);
                // The later setDuration call wins, so the slide lasts 500 ms; the same holds in
                // the two cases below.
                tr.setDuration(500);
                ((AnimationSet) anim).addAnimation(tr);
                AlphaAnimation al = new AlphaAnimation(0, 1);
                al.setDuration(350);
                // The fade waits 350 ms and then runs for 350 ms, so it finishes at 700 ms, after
                // the 500 ms slide has ended.
                al.setStartOffset(350);
                ((AnimationSet) anim).addAnimation(al);
                break;
            case ANIM_SLIDE_TO_TOP:
                // Moves the view up by its own height, ending just above where it started.
                anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                anim.setDuration(300);
                anim.setDuration(500);
                break;
            case ANIM_SLIDE_FROM_LEFT:
                // Starts 70% of the view's width to the left and slides into place.
                anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -0.7f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                anim.setDuration(150);
                anim.setDuration(500);
                break;
            case ANIM_ZOOM_IN:
                // A pivot value of 0 relative to the parent is 0 pixels, which puts the scaling
                // origin at the view's top-left corner, so the view grows from that corner.
                anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(300);
                break;
            case ANIM_ZOOM_OUT:
                anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(300);
                break;
        }
        return anim;
    }

    /**
     * Hide soft input.
     *
     * @param aContext the Context
     * @param aToken   the View
     */
    public static void HideSoftInput(Context aContext, View aToken) {
        // Does nothing for a null view. Hiding uses the view's window token with HIDE_NOT_ALWAYS,
        // so a keyboard that was force-shown stays open.
        if (aToken != null) {
            InputMethodManager imm = (InputMethodManager) aContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(aToken.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive results: density
        // 2.75 and 10 dp give 27.5 + 0.5 = 28 px. For negative values the cast truncates toward
        // zero, so -10 dp at density 2 gives -19.5, which becomes -19.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way: 100 px at density 2.75 is 36.36, plus 0.5 gives 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static final int getResAnim(Context context, String name) {
        String packageName = context.getPackageName();
        // The name is fully qualified as package:type/name, so the type and package arguments can
        // be null. getIdentifier returns 0 when no resource matches, and the other getRes* lookups
        // below work the same way with their own types.
        return context.getResources().getIdentifier(packageName + ":anim/" + name, null, null);
    }

    public static final int getResDimension(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(packageName + ":dimen/" + name, null, null);
    }

    public static final int getResDrawable(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(packageName + ":drawable/" + name, null, null);
    }

    public static final int getResId(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(packageName + ":id/" + name, null, null);
    }

    public static final int getResInt(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(packageName + ":integer/" + name, null, null);
    }

    public static final int getResLayout(Context context, String layout) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(packageName + ":layout/" + layout, null, null);
    }

    public static final int getResRaw(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(packageName + ":raw/" + name, null, null);
    }

    public static final String getResString(Context context, String name) {
        // If the name is not found, the id is 0 and getString throws Resources.NotFoundException.
        return context.getString(getResStringId(context, name));
    }

    public static final int getResStringId(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(packageName + ":string/" + name, null, null);
    }

    public static final int getResStyle(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(packageName + ":style/" + name, null, null);
    }

    public static final void hideLoadingDialog() {
        // Dismisses only a dialog that is showing but always clears the field, so the next
        // showLoadingDialog builds a fresh one. With nothing shown, this call only leaves the
        // field null.
        if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
            sLoadingWindow.dismiss();
        }
        sLoadingWindow = null;
    }

    /**
     * Builds the same transparent spinner dialog as showLoadingDialog but neither shows it nor
     * stores it in sLoadingWindow. The caller must show and dismiss it, and hideLoadingDialog does
     * not touch it.
     */
    public static final Dialog makeLoadingDialog(Activity activity) {
        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(getResLayout(activity, "drateno_4_olgame_loading_common"), null);
        Dialog dlg = new Dialog(activity);
        Window win = dlg.getWindow();
        // Window features must be requested before setContentView, which comes later in this
        // method; Android throws if content is added first.
        win.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = win.getAttributes();
        // A dim amount just above zero leaves the screen behind the dialog almost undimmed, and
        // the transparent background lets only the inflated layout show.
        lp.dimAmount = 0.0001f;
        win.setAttributes(lp);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.setContentView(view);

        ImageView animView = (ImageView) view.findViewById(getResId(activity, "drateno_4_olgame_loading_anim_common"));
        animView.startAnimation(UIUtils.createAnimation(UIUtils.ANIM_SPIN));

        return dlg;
    }

    /**
     * Show info message.
     *
     * @param ctx     Context
     * @param message String
     */
    public static final void showInfo(Context ctx, String message) {
        if (message != null) Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static final void showLoadingDialog(Activity activity) {
        UIUtils.showLoadingDialog(activity, null);
    }

    public static final void showLoadingDialog(Activity activity, DialogInterface.OnCancelListener onCancelListener) {
        // Applies the defaults of no cancel listener and not cancelable, so neither the back key
        // nor a touch outside the dialog closes it.
        UIUtils.showLoadingDialog(activity, onCancelListener, false);
    }

    public static final void showLoadingDialog(Activity activity, DialogInterface.OnCancelListener onCancelListener, boolean cancel) {
        // Returns without doing anything when the activity is finishing or a dialog is already
        // showing. In the second case, this call's listener and cancel flag are not applied to the
        // existing dialog.
        if (activity.isFinishing()) return;

        if (sLoadingWindow != null && sLoadingWindow.isShowing()) return;

        LayoutInflater li = LayoutInflater.from(activity);
        View view = li.inflate(getResLayout(activity, "drateno_4_olgame_loading_common"), null);
        sLoadingWindow = new Dialog(activity);
        sLoadingWindow.setCancelable(cancel);

        if (onCancelListener != null) {
            sLoadingWindow.setOnCancelListener(onCancelListener);
        }

        Window win = sLoadingWindow.getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.dimAmount = 0.0001f;
        win.setAttributes(lp);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        sLoadingWindow.setContentView(view);

        ImageView animView = (ImageView) view.findViewById(getResId(activity, "drateno_4_olgame_loading_anim_common"));
        animView.startAnimation(UIUtils.createAnimation(UIUtils.ANIM_SPIN));
        sLoadingWindow.show();
    }

    public static final void showLoadingDialog(Activity activity, boolean cancel) {
        UIUtils.showLoadingDialog(activity, null, cancel);
    }
}
