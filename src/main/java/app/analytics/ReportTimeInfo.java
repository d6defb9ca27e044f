package app.analytics;

/**
 * Delay of a scheduled report in seconds and the milliseconds since the last upload.
 */
public class ReportTimeInfo {
    private final int delay;
    private final int sinceLast;

    public ReportTimeInfo(int delay, int sinceLast) {
        this.delay = delay;
        this.sinceLast = sinceLast;
    }

    public int getDelay() {
        return delay;
    }

    public int getSinceLast() {
        return sinceLast;
    }
}
