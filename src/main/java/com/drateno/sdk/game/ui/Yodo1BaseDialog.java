/*
 * Base dialog bound to an Activity that turns off cancel-on-outside-touch and keeps its own
 * dismiss listener installed. That listener sets isDestroy on dismiss and then forwards to
 * whatever listener callers registered. Both constructors store mContext and then run
 * initBaseDialog.
 */
package com.drateno.sdk.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Dialog通用功能：
 * <ul>
 * <li>默认点击不消失</li>
 * </ul>
 * 
 */
public class Yodo1BaseDialog extends Dialog {
	/** 持有者 */
	protected Activity mContext;
	/** 销毁标识 */
	protected boolean isDestroy;
	/** 加载框 */
	private Dialog loadingDialog;

    public Yodo1BaseDialog(Activity context, int theme) {
        super(context, theme); 
        this.mContext = context;
        initBaseDialog();
    }
    
	public Yodo1BaseDialog(Activity context) {
		super(context);
		this.mContext = context;
		initBaseDialog();
	}

	private void initBaseDialog() {
		setCanceledOnTouchOutside(false);
		createInnerDismissListener();
	}
	
	/** 隐藏加载框 */
	public void hideLoadingDialog() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Clearing the reference even when nothing was showing makes repeated calls harmless.
		loadingDialog = null;
	}
	
	private OnDismissListener outerDismissListener;// 外部设置的销毁监听
	private OnDismissListener innerDismissListener;// 内部的销毁监听
	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		this.outerDismissListener = listener;
	}
	
	private void createInnerDismissListener() {
		innerDismissListener = new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				isDestroy = true;
				if(outerDismissListener != null) {
					outerDismissListener.onDismiss(dialog);
				}
			}
		};
		// Calls the superclass method directly; going through this class's override would only
		// store the listener as the outer one.
		super.setOnDismissListener(innerDismissListener);
	}
}
