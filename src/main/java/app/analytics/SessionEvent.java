package app.analytics;

/**
 * Marks the start of a session; its name is the session id.
 */
public class SessionEvent extends Event {
    public SessionEvent(String session) {
        super(session);
    }

    public SessionEvent(String session, long timestamp) {
        super(session, timestamp);
    }

    @Override
    public String toString() {
        return "{\"session\":\"" + getName() + "\",\"ts\":" + getTimestamp() + "}";
    }
}
