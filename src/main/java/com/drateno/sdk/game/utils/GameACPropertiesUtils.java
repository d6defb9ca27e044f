/*
 * Loads a raw Android resource into a Properties object and closes the stream whether or not
 * loading succeeds.
 */
package com.drateno.sdk.game.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GameACPropertiesUtils
{
  private static final String TAG = "PropertiesUtils";

  public static Properties getPropertiesFromRaw(Context mContext, int res)
  {
    Properties props = null;
    InputStream in = null;
    try
    {
      // An id of zero or less skips loading and leaves props null, which the caller receives.
      if (res > 0) {
        props = new Properties();
        in = mContext.getResources().openRawResource(res);
        props.load(in);
      } else {
        Log.e("PropertiesUtils", "res not found : " + res);
      }
    }
    catch (IOException e)
    {
      // After a read error props is still returned, empty or partly filled, not null.
      e.printStackTrace();
      Log.e("PropertiesUtils", "getPropertiesFromRaw failed");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally {
      if (in != null)
      {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return props;
  }
}
