/*
 * Holds an event's name and millisecond timestamp, both fixed at construction; subclasses add
 * their own fields and their own JSON-like toString.
 */
package app.analytics;

/**
 * One analytics event that the caller hands to ReportFacade.
 */
public class Event {
    private final String name;
    private final long timestamp;

    /**
     * Stamps the event with the current wall-clock time in milliseconds.
     */
    public Event(String name) {
        this(name, System.currentTimeMillis());
    }

    public Event(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "{\"name\":\"" + name + "\",\"ts\":" + timestamp + "}";
    }
}
