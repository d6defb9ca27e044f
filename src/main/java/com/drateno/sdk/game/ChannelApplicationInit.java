/*
 * Runs application-start hooks for pay channels. It reads the common config raw resource and takes
 * one channel name from payChannelName, or several from the comma-separated usePayChannels. Each
 * name becomes an adapter class that is built by reflection and given applicationInit. After the
 * channels it hands the same context and application to the attach utilities. A channel whose
 * class cannot be loaded or created is logged and skipped.
 */
package com.drateno.sdk.game;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.StringUtils;
import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelApplicationInit
{
	private static String TAG = ChannelApplicationInit.class.getSimpleName();

	/**
	 * Channel adapters are initialised before the attach step, and this order is fixed here.
	 */
	public static void channelApplicationInit(Context context, Application application)
	{
		initChannel(context, application);
		initAttachChannel(context, application);
	}

	private static String getFullClassName(String channelName)
	{
		return "com.drateno.sdk.game.channel.YgChannelAdapter" + StringUtils.fistCharToUpper(channelName);
	}

	private static void initAttachChannel(Context context, Application application)
	{
		Drateno4AttachUtils.initAttachApplication(context, application);
	}

	private static void initChannel(Context context, Application application)
	{
		Properties properties = new Properties();
		InputStream inputStream = null;
		try
		{
			// If loading throws IOException, properties stays empty, so payChannelName is absent
			// and usePayChannels falls back to an empty string.
			inputStream = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config"));
			properties.load(inputStream);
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
		String payChannelName = properties.getProperty("payChannelName");
		// payChannelName takes priority: when it is present, usePayChannels is not read at all.
		if (payChannelName != null)
		{
			initOneChannel(context, payChannelName, application);
		} else
		{
			// With the empty default, split yields one empty item, so one lookup with an empty
			// name is still attempted.
			String usePayChannels = properties.getProperty("usePayChannels", "");
			if (usePayChannels != null)
			{
				// Entries are trimmed, so "a, b" gives "b" as the second name.
				String[] items = usePayChannels.split(",");
				for (String item : items)
				{
					initOneChannel(context, item.trim(), application);
				}
			}
		}
	}

	private static void initOneChannel(Context context, String channelName, Application application)
	{
		YgChannelAdapterBase channelBase = newChannelInstance(channelName);
		if (channelBase != null)
		{
			channelBase.applicationInit(context, application);
		}
	}

	private static YgChannelAdapterBase newChannelInstance(String channelName)
	{
		String fullName = getFullClassName(channelName);
		YgChannelAdapterBase base = null;
		try
		{
			// Any failure lands in the catch and leaves base null. That covers a missing class, a
			// failing constructor or a class that is not a YgChannelAdapterBase.
			base = (YgChannelAdapterBase) Class.forName(fullName).newInstance();
		} catch (Exception e)
		{
			Log.w(TAG, "pkgname has not sdk");
		}
		return base;
	}

}
