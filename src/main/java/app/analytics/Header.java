/*
 * Holds an optional ReportTimeInfo; BinarySerializer writes its timing only when set.
 */
package app.analytics;

/**
 * Header of a scheduled message.
 */
public class Header {
    private ReportTimeInfo timeInfo;

    public void setTimeInfo(ReportTimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public ReportTimeInfo getTimeInfo() {
        return timeInfo;
    }
}
