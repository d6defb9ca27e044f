/*
 * Stand-in for the analytics SDK's report policies: not the real SDK. Each policy says, from what it
 * is given, whether the next event is uploaded now (a(boolean), given whether it is an activity
 * record) and whether it is still in force (a()).
 */
package com.umeng.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.analytics.ReportConfig;
import app.analytics.SessionState;

public class ReportPolicy {

    /** Base (type 0): uploads only at session start, which ReportManager decides itself. */
    public static class g {
        public boolean a(boolean activityEvent) {
            return false;
        }

        public boolean a() {
            return true;
        }
    }

    /** Type 1 and the fallback: uploads every event. */
    public static class c extends g {
        @Override
        public boolean a(boolean activityEvent) {
            return true;
        }
    }

    /** Type 4: uploads once a day, when the last upload is a day old. */
    public static class f extends g {
        private final SessionState session;

        public f(SessionState session) {
            this.session = session;
        }

        @Override
        public boolean a(boolean activityEvent) {
            return System.currentTimeMillis() - session.getLastTimestamp() >= 24L * 60 * 60 * 1000;
        }
    }

    /** Type 5: uploads on Wi-Fi only. */
    public static class h extends g {
        private final Context context;

        public h(Context context) {
            this.context = context;
        }

        @Override
        public boolean a(boolean activityEvent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected()
                    && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    /** Type 6: uploads when the last upload is older than the interval (ms). */
    public static class d extends g {
        private final SessionState session;
        private final int interval;

        public d(SessionState session, int interval) {
            this.session = session;
            this.interval = interval;
        }

        @Override
        public boolean a(boolean activityEvent) {
            return System.currentTimeMillis() - session.getLastTimestamp() >= interval;
        }
    }

    /** Report mode: uploads every event and stays in force while the mode is active. */
    public static class a_2 extends g {
        private final ReportConfig config;

        public a_2(SessionState session, ReportConfig config) {
            this.config = config;
        }

        @Override
        public boolean a(boolean activityEvent) {
            return config.isModeActive();
        }

        @Override
        public boolean a() {
            return config.isModeActive();
        }
    }

    /** Latent upload: uploads nothing by itself and stays in force until its delay has passed. */
    public static class b_2 extends g {
        private final long until;

        public b_2(int delay) {
            this.until = System.currentTimeMillis() + delay;
        }

        @Override
        public boolean a(boolean activityEvent) {
            return false;
        }

        @Override
        public boolean a() {
            return System.currentTimeMillis() < until;
        }
    }
}
