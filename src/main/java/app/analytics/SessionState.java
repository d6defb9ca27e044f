package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The session of this run. A session stays new until a report of it has been uploaded; the time
 * of the last upload is kept in preferences across runs.
 */
public class SessionState {
    private final SharedPreferences prefs;
    private final String session;
    private volatile boolean reported = false;

    public SessionState(Context context) {
        this.prefs = PrefsProvider.get(context, "report_session");
        this.session = UUID.randomUUID().toString();
    }

    public boolean isNewSession() {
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
        reported = true;
        prefs.edit().putLong("last_report", time).commit();
    }
}
