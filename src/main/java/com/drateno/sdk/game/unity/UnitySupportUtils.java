/*
 * Lets Unity read and write string values in the SDK's preferences store, passing the current
 * activity as the Context to Drateno4GameUtils.
 */
package com.drateno.sdk.game.unity;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.utils.Drateno4GameUtils;

public class UnitySupportUtils
{
  private static final String TAG = "UnitySupportUtils";

  /**
   * The key is passed on unchanged. Drateno4GameUtils returns "" for a null key.
   */
  public static String getSharedData(final String key)
  {
    YLog.i("UnitySupportUtils", "UnitySupportUtils getSharedData");
    return Drateno4GameUtils.getSharedData(UnitySupportCommon.getCurrentActivity(), key);
  }

  public static void setSharedData(final String key, String value)
  {
    YLog.i("UnitySupportUtils", "UnitySupportUtils setSharedData");
    // A null key or null value makes this write a no-op inside Drateno4GameUtils.
    Drateno4GameUtils.setSharedData(UnitySupportCommon.getCurrentActivity(), key, value);
  }
}
