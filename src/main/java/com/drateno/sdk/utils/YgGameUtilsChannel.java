package com.drateno.sdk.utils;

import android.content.Context;

import com.drateno.sdk.game.analytics.Yodo1AnalyticsForUM;

public class YgGameUtilsChannel {
	
	private static final String CONFIG_KEY_PUBLISH_DMP_IMPORT_UMENG = "Umeng";
	
	/**
	 * Returns the online config value for the key only when "Umeng" is listed in useAnalyticsSdks;
	 * otherwise returns null.
	 */
	public static String getAnalyticsOnlineConfig(Context context, String key){
		//if the analytics channel is imported, get the config from um;
		if(YgBasicConfigReader.isAnalyticsChannelImport(context, CONFIG_KEY_PUBLISH_DMP_IMPORT_UMENG)){
			return Yodo1AnalyticsForUM.getConfigParam(context, key);
		}
		return null;
	}
}
