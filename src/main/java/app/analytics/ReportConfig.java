package app.analytics;

import android.content.Context;

/**
 * The report mode (0 off, 1 to 3 on) that online settings give; an active mode is stamped on each
 * message.
 */
public class ReportConfig {
    private volatile int reportMode = 0;

    public void setReportMode(int mode) {
        this.reportMode = mode;
    }

    public boolean isModeActive() {
        return reportMode > 0;
    }

    public ReportBody apply(Context context, ReportBody body) {
        body.setReportMode(isModeActive() ? reportMode : 0);
        return body;
    }
}
