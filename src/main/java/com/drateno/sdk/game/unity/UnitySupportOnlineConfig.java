/*
 * Gives Unity online configuration values looked up through Yodo1Analytics, returning an empty
 * string instead of null.
 */
package com.drateno.sdk.game.unity;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.analytics.Yodo1Analytics;

public class UnitySupportOnlineConfig
{
  private static final String TAG = "UnitySupportOnlineConfig";

  public static String getOnlineConfigInfo(String key)
  {
    YLog.d("UnitySupportOnlineConfig", "UnitySupportOnlineConfig->getOnlineConfigInfo(" + key + ")");
    String paramStr = null;
    if (key != null) {
      UnitySupportCommon.getCurrentActivity();
      paramStr = Yodo1Analytics.getOnlineConfigParams(key);
    }
    // A null key or an absent parameter both end here, so key "x" with no online value returns "".
    if (paramStr == null) {
      paramStr = "";
    }
    return paramStr;
  }
}
