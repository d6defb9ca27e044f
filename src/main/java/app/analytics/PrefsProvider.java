package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the private SharedPreferences file of the given name.
 */
public final class PrefsProvider {
    private PrefsProvider() {
    }

    public static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
