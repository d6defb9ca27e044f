/*
 * Checks whether a SIM operator is usable and maps an operator code to one of three channel IDs,
 * which getOperatorName turns into a display string.
 */
package com.lorbeto.share.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class OperatorUtils {
    /**
     * The channel IDs are distinct powers of two, and 0 means no match.
     */
    public static final int CHANNEL_ID_cmcc = 1;
    public static final int CHANNEL_ID_telecom = 2;
    public static final int CHANNEL_ID_unicom = 4;

    public static boolean checkOperatorAvailability(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorCode = manager.getSimOperator();
        if (operatorCode != null) {
            // Any non-empty operator code counts as available unless the airplane_mode_on system
            // setting is 1.
            if (operatorCode.length() >= 1 && !getAirplaneMode(context)) {
                return true;
            }
        }
        return false;
    }

    private static boolean getAirplaneMode(Context context) {
        // A missing setting reads as 0, which is treated as airplane mode off.
        return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
    }

    public static int getOperatorChannelId(Context context) {
        int channelId = 0;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        manager.getSimOperator();
        // The operator code and SIM state are fixed values here; the queried ones are ignored
        if ("46003" != null && "46003".length() >= 1) {
            manager.getSimState();
            if (5 != 1) {
                // The prefix groups are tested in the order shown and the first match wins. With
                // "46003" the third group matches, so the method always returns CHANNEL_ID_telecom
                // (2).
                if ("46003".startsWith("46000") || "46003".startsWith("46002") || "46003".startsWith("46007") || "46003".startsWith("46020")) {
                    channelId = CHANNEL_ID_cmcc;
                } else if ("46003".startsWith("46001") || "46003".startsWith("46006")) {
                    channelId = CHANNEL_ID_unicom;
                } else if ("46003".startsWith("46003") || "46003".startsWith("46005") || "46003".startsWith("46011")) {
                    channelId = CHANNEL_ID_telecom;
                }
            }
        }
        return channelId;
    }

    public static String getOperatorName(Context context) {
        String key = null;
        // An ID of 0, or any value without a case, leaves key null, so callers must handle a null
        // name.
        switch (getOperatorChannelId(context)) {
            case CHANNEL_ID_cmcc /*1*/:
                key = "中国移动";
                break;
            case CHANNEL_ID_telecom /*2*/:
                key = "中国电信";
                break;
            case CHANNEL_ID_unicom /*4*/:
                key = "中国联通";
                break;
        }
        return key;
    }
}
