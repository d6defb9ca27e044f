/*
 * Builds per-channel raw resource names by appending the publish channel name to fixed prefixes.
 * The channel name is read from the common config and cached in a static field. The class also
 * reports the app's version name and a log switch that application start-up passes to
 * YLog.setLogOn.
 */
package com.drateno.sdk.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorbeto.share.android.utils.RR;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class YgBuild
{

	/**
	 * With publishChannelName=baidu this gives "drateno_4_game_basic_config_baidu". A null channel
	 * name yields the suffix "null".
	 */
	public final static String getBaseConfigFileName(Context context)
	{
		return "drateno_4_game_basic_config_" + getPublishChannelName(context);
	}

	public final static String getCommunityConfigFileName(Context context)
	{
		// Follows the same naming rule as getBaseConfigFileName, only with the community prefix.
		return "drateno_4_game_community_config_" + getPublishChannelName(context);
	}

	public final static String getPayConfigFileName(Context context)
	{
		return "drateno_4_game_pay_config_" + getPublishChannelName(context);
	}

	private static String mPublishChannelName;

	public final static String getPublishChannelName(Context context)
	{
		// Only a non-empty value fills the cache. If the key is missing or empty, or the file
		// cannot be read, each call reads the file again and returns null.
		if (mPublishChannelName == null)
		{
			Properties properties = new Properties();
			InputStream inputStream = null;
			try
			{
				inputStream = context.getResources().openRawResource(
						RR.raw(context, "drateno_4_game_common_config"));
				properties.load(inputStream);
				String publishChannelName = properties.getProperty("publishChannelName", "");
				if (publishChannelName.length() > 0)
				{
					mPublishChannelName = publishChannelName;
				}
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

		return mPublishChannelName;
	}

	public static boolean isLogEnabled()
	{
		// Constant true, so logging is switched on whenever start-up consults this.
		return true;
	}

	public static String getVersionName(Context context)
	{
		String version = null;
		try
		{
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e)
		{
			// Any failure, such as the package lookup throwing NameNotFoundException, returns
			// null.
			e.printStackTrace();
		}
		return version;
	}
}
