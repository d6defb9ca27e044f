/*
 * Reads key/value settings from a raw properties resource chosen by the publish channel name and
 * keeps them in one lazily created instance. getBasicConfigValue calls getInstance, then
 * getBasicConfigProperties, which on first use resolves the resource through the application
 * context and loads it with getPropertiesFromRaw.
 */
package com.welrivel.wdj.SkiSafari;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

class ConfigUtil {
	private Properties mConfigProperties;
	private ConfigUtil() {}
	
	private static ConfigUtil mInstance = null;
	
	/**
	 * Returns null when no matching resource was found.
	 */
	public static    String getBasicConfigValue(String key) {
		Properties properties = getInstance().getBasicConfigProperties();	
		return properties==null?null:properties.getProperty(key);
	}
	
	private String getBasicConfigFileName(Context ctx) {
		// For a publish channel name "telecom3" this gives "drateno_4_game_basic_config_telecom3".
		return "drateno_4_game_basic_config_" + Drateno4GameBasic.getInstance().getPublishChannelName(ctx);
	}
	
	public Properties getBasicConfigProperties() {
		// A missing resource (id 0) leaves the field null, so the lookup is repeated on every
		// later call until it succeeds.
		if (mConfigProperties ==null) {
			Context nContext = Drateno4GameApplication.getContext();
			int nResId = RR.raw(nContext, getBasicConfigFileName(nContext));
			if(nResId>0){
				mConfigProperties = getPropertiesFromRaw(nContext, nResId);
			}
		}
		return mConfigProperties;
	}
	
	 private Properties getPropertiesFromRaw(Context context, int resId) {
	        Properties properties=null;	
	        InputStream input=null;	        
	        if (resId > 0) {	        	
	                try {
	                	// The object is created before the stream is opened, so a failed open or
	                	// load still returns a non-null, possibly empty set, which the caller then
	                	// caches.
	                	properties = new Properties();                	
	                	input = context.getResources().openRawResource(resId);
	                    properties.load(input);
	                }
	                catch (IOException exception) {
	                	exception.printStackTrace();
	                } catch (Exception exception) {
	                    exception.printStackTrace();
	                } finally {
	                	if(input!=null) {
	                		try {
	                			input.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
	                	}
	                }
	        }
	        return properties;
	  }
	
	public static ConfigUtil getInstance() {
		if (mInstance ==null){
			mInstance = new ConfigUtil();
		}
		return mInstance;
	}
}
