/*
 * Reads configuration from raw resources and from the package manager. getPublishChannelName loads
 * a common properties resource and caches a non-empty publishChannelName in a static field, and
 * getBaseConfigFileName appends that name to a fixed prefix. getPropertiesFromRaw does the loading
 * and closes the stream on every path.
 */
package com.lorbeto.share.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {
    private static final String TAG = "PropertiesUtils";
    /**
     * This stays null until a non-empty value is found, so a missing or empty property makes each
     * call read the resource again.
     */
    private static String mPublishChannelName;

    static {
        mPublishChannelName = null;
    }

    public static final String getBaseConfigFileName(Context context) {
        // With no channel name configured, the result ends in "null", e.g.
        // "drateno_4_game_basic_config_null".
        return "drateno_4_game_basic_config_" + getPublishChannelName(context);
    }

    public static final String getGameAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) pm.getApplicationLabel(applicationInfo);
        Log.i("tag", "applicationName==" + applicationName);
        return applicationName;
    }

    public static Properties getPropertiesFromRaw(Context context, int resId) {
        InputStream is = null;
        Properties properties = new Properties();
        try {
            is = context.getResources().openRawResource(resId);
            properties.load(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stream is closed before returning; a close failure is only printed, and the
            // loaded properties are still returned.
            return properties;
        } catch (IOException e2) {
            e2.printStackTrace();
            YLog.e(TAG, "getPropertiesFromRaw failed");
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // An IOException while loading yields null, which getPublishChannelName treats as no
            // channel name.
            return null;
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            // Any other throwable is rethrown after the stream is closed, for example an exception
            // from openRawResource for an unknown id.
            throw th;
        }
    }

    public static final String getPublishChannelName(Context context) {
        if (mPublishChannelName == null) {
            Properties properties = getPropertiesFromRaw(context, RR.raw(context, "drateno_4_game_common_config"));
            if (properties != null) {
                String val = properties.getProperty("publishChannelName", "");
                if (val.length() > 0) {
                    mPublishChannelName = val;
                }
            }
        }
        return mPublishChannelName;
    }
}
