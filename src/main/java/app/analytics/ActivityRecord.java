package app.analytics;

/**
 * An activity the user was in, with the number of pages viewed there.
 */
public class ActivityRecord extends Event {
    private final int pageCount;

    public ActivityRecord(String activity, int pageCount) {
        this(activity, pageCount, System.currentTimeMillis());
    }

    public ActivityRecord(String activity, int pageCount, long timestamp) {
        super(activity, timestamp);
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public String toString() {
        return "{\"activity\":\"" + getName() + "\",\"pages\":" + pageCount + ",\"ts\":"
                + getTimestamp() + "}";
    }
}
