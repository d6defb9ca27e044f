package app.analytics;

import android.util.Log;

/**
 * Log of the report pipeline. info, debug and warn print only when enabled; errors always print
 * and are also kept in the LogFileBuffer that the next stored message carries.
 */
public final class Logger {
    public static boolean enabled = false;

    private Logger() {
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
        LogFileBuffer.append(tag + ": " + msg + (e == null ? "" : " (" + e + ")"));
    }
}
