/*
 * Collects one message's parts: BinarySerializer reads them to encode it, BinaryDeserializer fills
 * them back in, and toString gives a JSON-like view.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * One report message: its events, the buffered log, the report mode and an optional header.
 */
public class ReportBody {
    /**
     * Returned as is by getEvents, so callers see, and can change, the live list in insertion
     * order.
     */
    private final List<Event> events = new ArrayList<Event>();
    private String cachedLog;
    private Header header;
    private int reportMode;

    public void addEvent(Event event) {
        events.add(event);
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setCachedLog(String cachedLog) {
        this.cachedLog = cachedLog;
    }

    public String getCachedLog() {
        return cachedLog;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Header getHeader() {
        return header;
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }

    public int getReportMode() {
        return reportMode;
    }

    public boolean hasActivityRecords() {
        return !getActivityRecords().isEmpty();
    }

    public List<ActivityRecord> getActivityRecords() {
        // A new filtered list is built on each call, so hasActivityRecords scans every event even
        // when the first one matches.
        List<ActivityRecord> records = new ArrayList<ActivityRecord>();
        for (Event event : events) {
            if (event instanceof ActivityRecord) {
                records.add((ActivityRecord) event);
            }
        }
        return records;
    }

    @Override
    public String toString() {
        // For mode 2 with time info 30 and 1500 this begins
        // {"mode":2,"delay":30,"since_last":1500,"events":[ and each event prints its own
        // toString.
        StringBuilder sb = new StringBuilder("{\"mode\":").append(reportMode);
        if (header != null && header.getTimeInfo() != null) {
            sb.append(",\"delay\":").append(header.getTimeInfo().getDelay())
                    .append(",\"since_last\":").append(header.getTimeInfo().getSinceLast());
        }
        sb.append(",\"events\":").append(events);
        if (cachedLog != null) {
            // Newlines become \n and quotes are escaped so the log fits inside one quoted value.
            sb.append(",\"log\":\"").append(cachedLog.replace("\n", "\\n").replace("\"", "\\\""))
                    .append('"');
        }
        return sb.append('}').toString();
    }
}
