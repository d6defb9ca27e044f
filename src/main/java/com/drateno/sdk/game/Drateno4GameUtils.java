/*
 * Helpers for the splash screen: one reads a key from the base config properties file named by
 * YgBuild, the other draws the default full-screen Drateno splash bitmap the splash activity falls
 * back on when no replacement drawable or custom color is configured.
 */
package com.drateno.sdk.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;

import java.util.Properties;

public class Drateno4GameUtils {

	/**
	 * Returns null when the properties cannot be loaded or when the key is absent.
	 */
	public static String getPropertiesContent(Context context, String key) {
		Properties prop = PropertiesUtils.getPropertiesFromRaw(context, RR.raw(context,YgBuild.getBaseConfigFileName(context)));
		if (prop != null)
			return prop.getProperty(key);

		return null;
	}

	/**
	 * Unlike the custom-logo path, the icon is always scaled to reqWidth, so small icons are
	 * enlarged too; a 720x1280 portrait screen gives reqWidth 710, and a 355x100 icon becomes
	 * 710x200.
	 */
	public static final Bitmap createYodo1Splash(Context mContext) {
		Resources res = mContext.getResources();
		Bitmap yodo1LogoIcon = ((BitmapDrawable) res.getDrawable(RR.drawable(mContext,"drateno_logo"))).getBitmap();
		int screenWidth = res.getDisplayMetrics().widthPixels;
		int screenHeight = res.getDisplayMetrics().heightPixels;

		boolean landscape = screenWidth > screenHeight;
		int reqWidth = landscape ? screenWidth * 2 / 3 : screenWidth - 10;
		int iconWidth = yodo1LogoIcon.getWidth();
		yodo1LogoIcon= Bitmap.createScaledBitmap(yodo1LogoIcon,reqWidth,reqWidth * yodo1LogoIcon.getHeight() / iconWidth,true);

		Bitmap bitmap =Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		Paint colorPaint = new Paint();
		colorPaint.setAntiAlias(true);
		
		// A radial gradient between two fixed colors, centered, with the shorter screen side as
		// radius, is drawn first so the centered icon sits on top of it.
		GradientDrawable mGrad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF345816, 0xFF20370E });
		mGrad.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		mGrad.setSize(screenWidth,screenHeight);
		mGrad.setGradientCenter(0.5f, 0.5f);
		mGrad.setGradientRadius(Math.min(screenWidth, screenHeight));
		
		Canvas canvas =new Canvas(bitmap);
		mGrad.setBounds(0, 0, screenWidth,screenHeight);
		mGrad.draw(canvas);
		canvas.drawBitmap(yodo1LogoIcon,(screenWidth - yodo1LogoIcon.getWidth()) / 2,(screenHeight - yodo1LogoIcon.getHeight()) / 2, colorPaint);
		return bitmap;
	}
}
