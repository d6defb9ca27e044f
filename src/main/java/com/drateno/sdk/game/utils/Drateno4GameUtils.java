/*
 * Reads and writes string entries in a single preferences store through YoSharedPreferences,
 * ignoring null keys.
 */
package com.drateno.sdk.game.utils;

import android.content.Context;

import com.lorbeto.share.android.utils.YoSharedPreferences;

public class Drateno4GameUtils
{
  /**
   * All entries share one preferences store, rms_drateno4game_support_type. Missing keys read as "".
   */
  public static String getSharedData(Context context, String storageKey)
  {
    if (storageKey == null) {
      return "";
    }
    return YoSharedPreferences.getSharedPre(context, "rms_drateno4game_support_type", storageKey, "");
  }

  public static void setSharedData(Context context, String storageKey, String storageValue)
  {
    // A null value is skipped rather than stored, so an existing entry keeps its old value.
    if ((storageKey == null) || (storageValue == null)) {
      return;
    }
    YoSharedPreferences.setSharedPre(context, "rms_drateno4game_support_type", storageKey, storageValue);
  }
}
