/*
 * Full-screen, title-less dialog that shows the telecom pay background image and closes when
 * tapped anywhere. All window setup happens in the constructor, so requestWindowFeature runs
 * before setContentView as Android requires. The window background is made transparent and
 * animations are turned off so only the container's content appears. Because it extends
 * Yodo1BaseDialog, touches outside do not cancel it and dismissal sets isDestroy.
 */
package com.drateno.sdk.game.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lorbeto.share.android.utils.RR;

public class YgTelecomBgDialog3 extends Yodo1BaseDialog {
	static final int MESSAGE_AUTH_SUCCESS = -16709375;
	static final int MESSAGE_AUTH_FAILED = -16709374;

	public YgTelecomBgDialog3(final Activity context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout container = new RelativeLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params);
		// 设置白色的屏幕底色
		container.setBackgroundColor(0xffffffff);
		// 加载背景图
		int resid = RR.drawable(context,"drateno_4_game_telecom_pay_bg");
		container.setBackgroundResource(resid);
		System.out.println("resid="+resid);
		this.setContentView(container);
		// Setting the window attributes to MATCH_PARENT after setContentView makes the dialog
		// cover the whole screen instead of its default wrapped size.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(lp);
		// 透明背景
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		// 取消动画效果
		this.getWindow().setWindowAnimations(0);
		// 点击之后关闭界面
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss also fires the inner dismiss listener installed by Yodo1BaseDialog,
				// which sets isDestroy before any outer listener runs.
				dismiss();
			}
		});
	}
}
