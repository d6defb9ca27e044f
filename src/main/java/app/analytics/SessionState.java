package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import unnamed.CallTracer;

/**
 * The session of this run. A session stays new until a report of it has been uploaded; the time
 * of the last upload is kept in preferences across runs.
 */
public class SessionState {
    private final SharedPreferences prefs;
    private final String session;
    private volatile boolean reported = false;

    public SessionState(Context context) {
        CallTracer.trace(CallTracer.isTracing() ? 1 : 0);
        this.prefs = PrefsProvider.get(context, "report_session");
        this.session = UUID.randomUUID().toString();
    }

    public boolean isNewSession() {
        CallTracer.trace(CallTracer.isTracing() ? 1 : 0);
        return !reported;
    }

    public String getSession() {
        return session;
    }

    /**
     * Time of the last upload, 0 when there was none.
     */
    public long getLastTimestamp() {
        return prefs.getLong("last_report", 0L);
    }

    /**
     * Called by ReportUploader after an upload succeeded.
     */
    void onReported(long time) {
        CallTracer.trace(CallTracer.isTracing() ? 1 : 0);
        reported = true;
        prefs.edit().putLong("last_report", time).commit();
    }
}
