/*
 * An Application subclass that keeps the context in a static field for the SDK. On onCreate it
 * sets logging from YgBuild, reads supportUmeng from the publish channel's basic config, then runs
 * channel initialisation. Because init is public static, a host application can call it directly.
 */
package com.drateno.sdk.game;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;

import java.util.Properties;

public class Drateno4GameApplication extends Application
{
	private static final String TAG = "Yodo14GameApplicaton";
	private static Context mContext;
	private static boolean isSupportUmeng = true;

	public static Context getContext()
	{
		if (mContext == null)
		{
			YLog.e("CMCC", "context is null,Please call init method in your application ");
		}
		return mContext;
	}

	private static void getUmengConfig()
	{
		Properties p = PropertiesUtils.getPropertiesFromRaw(mContext,
				RR.raw(mContext, YgBuild.getBaseConfigFileName(mContext)));
		if (p != null)
		{
			String strSupportUmeng = p.getProperty("supportUmeng");
			// Only the exact string false disables it; a missing file, a missing key or any other
			// value keeps the default true.
			if (strSupportUmeng != null && strSupportUmeng.equals("false"))
			{
				isSupportUmeng = false;
			}
		}
	}

	public static void init(Application application)
	{
		YLog.setLogOn(YgBuild.isLogEnabled());
		if (application == null)
		{
			YLog.e("CMCC", "Drateno4GameApplicaton init fail,application can't be null ");
		} else
		{
			// A null application leaves mContext at its earlier value, which getUmengConfig and
			// channel init then use.
			mContext = application;
		}
		getUmengConfig();
		// 厂商SDK进行初始化
		ChannelApplicationInit
				.channelApplicationInit(mContext, application);
	}

	public static boolean isSupportUmeng()
	{
		return isSupportUmeng;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		YLog.setLogOn(YgBuild.isLogEnabled());
		YLog.i(TAG, "Drateno4GameApplicaton onCreate");
		mContext = this;
		Log.i("TRACE","--------------init application-----------------");
		init(this);
	}
}
