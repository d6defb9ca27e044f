/*
 * Returns the device's Android ID, or a fixed hard-coded string when the system returns null, so
 * callers never get null.
 */
package com.EldeLor.SkiSafari;

import android.content.Context;
import android.provider.Settings;

public class UDIDUtils {
    public static String generateUDID(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),"android_id");
        return android_id == null?"d326c7a7440ce4d8":android_id;
    }
}
