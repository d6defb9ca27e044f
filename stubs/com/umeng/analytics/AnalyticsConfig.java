/*
 * Stand-in for the analytics SDK's configuration holder: not the real SDK. Holds the switches the
 * report pipeline reads and takes the app key from the manifest meta-data UMENG_APPKEY.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {
    public static boolean CATCH_EXCEPTION = true;
    public static boolean sEncrypt = false;
    public static int sLatentWindow = 0;

    /** The manifest's UMENG_APPKEY, or null when it is missing. */
    public static String getAppkey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object key = info.metaData.get("UMENG_APPKEY");
                return key == null ? null : key.toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
