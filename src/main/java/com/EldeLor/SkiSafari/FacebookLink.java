/*
 * Opens a Facebook link, choosing the app URL when the Facebook app package is installed and the
 * web URL otherwise.
 */
package com.EldeLor.SkiSafari;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FacebookLink {
    public static Intent getOpenFacebookIntent(Context context, String facebookAppUrl, String facebookWebUrl) {
        Intent facebookIntent = null;

        try {
            // Throws when the Facebook app is not installed
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            facebookIntent = new Intent("android.intent.action.VIEW", Uri.parse(facebookAppUrl));
        } catch (Exception ex) {
            facebookIntent = new Intent("android.intent.action.VIEW", Uri.parse(facebookWebUrl));
        }

        return facebookIntent;
    }

    /**
     * The intent is never null here, because both branches of getOpenFacebookIntent create one;
     * startActivity can still throw if no activity handles the URL.
     */
    public static void open(Context currentActivity, String facebookAppUrl, String facebookWebUrl) {
        Intent openAppIntent = getOpenFacebookIntent(currentActivity, facebookAppUrl, facebookWebUrl);
        if(openAppIntent != null) {
            currentActivity.startActivity(openAppIntent);
        }

    }
}
