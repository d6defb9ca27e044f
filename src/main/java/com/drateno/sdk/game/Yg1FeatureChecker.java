/*
 * A lazily created singleton that reads two feature flags, supportSmsPay and supportCommunity,
 * once from the publish channel's basic config on the first getInstance and then serves them from
 * fields. Later calls ignore their context argument, so the first caller's context decides the
 * result.
 */
package com.drateno.sdk.game;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Yg1FeatureChecker
{
	private final static String TAG = "YoFeatureChecker";

	private static Yg1FeatureChecker mInstance;

	private boolean mIsSupportCommuntiy;
	private boolean mIsSupportSmsPay;

	private Yg1FeatureChecker(Context context)
	{
		loadConfig(context);
	}

	public static Yg1FeatureChecker getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new Yg1FeatureChecker(context);
		}
		return mInstance;
	}

	private void loadConfig(Context context)
	{
		Properties properties = new Properties();
		InputStream inputStream = null;
		try
		{
			// If opening or loading the common config throws IOException, the basic config is
			// never read and both flags stay false.
			inputStream = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config"));
			properties.load(inputStream);
			Properties p = PropertiesUtils.getPropertiesFromRaw(context,
				RR.raw(context, YgBuild.getBaseConfigFileName(context)) );
			// A missing basic config logs and returns early, leaving both flags at their default
			// false.
			if(p == null)
			{
				YLog.e(TAG, "game basic config not find");
				return;
			}
			String strSupportSmsPay = p.getProperty("supportSmsPay");
			String strSupportCommunity = p.getProperty("supportCommunity");
			mIsSupportSmsPay = string2Bool(strSupportSmsPay);
			mIsSupportCommuntiy = string2Bool(strSupportCommunity);
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private boolean string2Bool(String str)
	{
		// An exact, case-sensitive match: only "true" gives true, so null, "TRUE" or "yes" all
		// give false.
		return "true".equals(str);
	}

	public boolean isSupportCommuntiy()
	{
		return mIsSupportCommuntiy;
	}

	public boolean isSupportSmsPay()
	{
		return mIsSupportSmsPay;
	}

}
