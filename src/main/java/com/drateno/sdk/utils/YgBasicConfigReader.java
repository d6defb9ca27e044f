package com.drateno.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Caches the comma-separated channel lists from the raw resource drateno_4_game_common_config. Each
 * list is loaded once, on its first query.
 */
public class YgBasicConfigReader {
	
    // analytics channels, read from 'useAnalyticsSdks'
	static private ArrayList<String> allAnalyticsChannels = null;
    // attach channels (third-party sdks), read from 'useAttachSdks'
    static private ArrayList<String> allAttachChannels = null;

	/**
	 * if analytics channel is imported, which is for analytics(such as: um);
	 */
	public static boolean isAnalyticsChannelImport(Context context, String channel){
		if(allAnalyticsChannels == null){
			allAnalyticsChannels = new ArrayList<String>();
			Properties p = PropertiesUtils.getPropertiesFromRaw(context, 
	    			RR.raw(context, "drateno_4_game_common_config"));
	    	
	    	// The list is already assigned at this point, so after a missing file every later call
	    	// skips the load and returns false.
	    	if(p == null){
	    		Log.e("TRACE", "can't find file drateno_4_game_common_config");
	    		return false;
	    	}
	    	String sdks = p.getProperty("useAnalyticsSdks", "");
	    	// Splitting "" yields one empty element, so the length check always passes. Entries
	    	// are trimmed, so "a, b" stores "b".
	    	String[] sdkChannels = sdks.split(",");
	    	if(sdkChannels.length > 0){
	    		for(String sdk : sdkChannels){
	    			allAnalyticsChannels.add(sdk.trim());
	    		}
	    	}
		}
		if (allAnalyticsChannels.contains(channel)) {
			return true;
		}
		
		return false;
	}

    /**
     * check if the channel has contain.
     */
	public static boolean isContain(Context context, String channel){
        // Same lazy load as above but for the useAttachSdks key. A missing file leaves this list
        // empty for good.
        if(allAttachChannels == null){
            allAttachChannels = new ArrayList<String>();
            Properties p = PropertiesUtils.getPropertiesFromRaw(context, RR.raw(context, "drateno_4_game_common_config"));
            if(p == null){
                Log.e("TRACE", "can't find file drateno_4_game_common_config");
                return false;
            }
            String sdks = p.getProperty("useAttachSdks", "");
            String[] sdkChannels = sdks.split(",");
            if(sdkChannels.length > 0){
                for(String sdk : sdkChannels){
                    allAttachChannels.add(sdk.trim());
                    Log.i("YgBasicConfigReader", "YgBasicConfigReader.isContain---sdk====" + sdk);
                }
            }
        }
        if (allAttachChannels.contains(channel)) {
            return true;
        }
        return false;
    }
}
