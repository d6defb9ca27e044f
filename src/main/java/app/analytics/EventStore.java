package app.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of events not yet written into a message, in memory.
 */
public class EventStore {
    private final List<Event> events = new ArrayList<Event>();

    public EventStore(Context context) {
    }

    public synchronized void add(Event event) {
        events.add(event);
    }

    public synchronized int size() {
        return events.size();
    }

    /**
     * Moves every queued event into the body and empties the queue.
     */
    public synchronized void writeTo(ReportBody body) {
        for (Event event : events) {
            body.addEvent(event);
        }
        events.clear();
    }
}
