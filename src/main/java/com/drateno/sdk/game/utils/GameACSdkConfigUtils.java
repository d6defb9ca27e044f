/*
 * Reads SDK settings from two raw properties files: the common file drateno_4_game_common_config,
 * whose publishChannelName picks the channel-specific basic file. Each file is loaded on first use
 * and cached in the singleton, so later changes are not seen by this instance. Typed getters read
 * basic keys, and the boolean ones treat a missing key as false.
 */
package com.drateno.sdk.game.utils;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class GameACSdkConfigUtils
{
  private static final String TAG = "GameACSdkConfigUtils";
  /**
   * Stays null while the basic resource is missing, so each call retries the lookup.
   */
  private Properties mBasicConfig;
  private Properties mCommonConfig;
  private static GameACSdkConfigUtils mInstance = null;

  private GameACSdkConfigUtils()
  {
  }

  private Properties getCommonConfigProperties(Context mContext)
  {
    if (this.mCommonConfig == null) {
      int res = RR.raw(mContext, "drateno_4_game_common_config");
      if (res > 0)
        this.mCommonConfig = GameACPropertiesUtils.getPropertiesFromRaw(mContext, res);
      else {
        Log.e("GameACSdkConfigUtils", "config file not found : drateno_4_game_common_config");
      }
    }
    return this.mCommonConfig;
  }

  public static GameACSdkConfigUtils getInstance()
  {
    if (mInstance == null) {
      mInstance = new GameACSdkConfigUtils();
    }
    return mInstance;
  }

  public String getBasicConfigFileName(Context mContext)
  {
    String publishChannelName = getPublishChannelName(mContext);
    // Example: publishChannelName "Google" gives "drateno_4_game_basic_config_google". A missing key
    // or a missing common file throws NullPointerException here.
    return "drateno_4_game_basic_config_" + publishChannelName.toLowerCase();
  }

  public String getBasicConfigValue(String key, Context mContext)
  {
    String value = null;
    // getBasicProperties repeats this null check, so either entry point yields the same cached
    // object.
    if (this.mBasicConfig == null) {
      this.mBasicConfig = getBasicProperties(mContext);
    }
    value = this.mBasicConfig.getProperty(key);
    if (value == null) {
      Log.e("GameACSdkConfigUtils", "basic config property not found : " + key);
    }
    return value;
  }

  public Properties getBasicProperties(Context mContext)
  {
    // Building the file name loads the common file first, since it supplies publishChannelName.
    if (this.mBasicConfig == null) {
      String basicConfig = getBasicConfigFileName(mContext);
      int res = RR.raw(mContext, basicConfig);
      if (res > 0)
        this.mBasicConfig = GameACPropertiesUtils.getPropertiesFromRaw(mContext, res);
      else {
        Log.e("GameACSdkConfigUtils", "config file not found : " + basicConfig);
      }
    }
    return this.mBasicConfig;
  }

  public String getChannelCode(Context mContext)
  {
    // A missing CHANNEL_CODE makes getBytes throw NullPointerException, which the catch below does
    // not handle.
    String channelCodeStr = getBasicConfigValue("CHANNEL_CODE", mContext);
    try
    {
      // Properties are read as ISO-8859-1; re-decode the raw bytes as UTF-8
      channelCodeStr = new String(channelCodeStr.getBytes("ISO-8859-1"), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return channelCodeStr;
  }

  public String getCommonConfigValue(String key, Context mContext)
  {
    String value = null;
    if (this.mCommonConfig == null) {
      this.mCommonConfig = getCommonConfigProperties(mContext);
    }
    value = this.mCommonConfig.getProperty(key);
    if (value == null) {
      Log.e("GameACSdkConfigUtils", "common config property not found : " + key);
    }
    return value;
  }

  public boolean getDevModel(Context mContext)
  {
    // Only a case-insensitive "true" gives true; a missing key, "1" or "yes" all give false.
    return Boolean.parseBoolean(getBasicConfigValue("SET_DEV_MODEL", mContext));
  }

  public String getGameAppKey(Context mContext)
  {
    return getBasicConfigValue("GAME_APP_KEY", mContext);
  }

  public String getPublishChannelName(Context mContext)
  {
    // Read from the common file, not the basic one; the key is case-sensitive.
    return getCommonConfigValue("publishChannelName", mContext);
  }

  public boolean getUseFailResult(Context mContext)
  {
    return Boolean.parseBoolean(getBasicConfigValue("USE_FAIL_RESULT", mContext));
  }

  public boolean getUseSdkUI(Context mContext)
  {
    return Boolean.parseBoolean(getBasicConfigValue("USE_SDK_UI", mContext));
  }
}
