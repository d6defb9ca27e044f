package app.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallTracer;

/**
 * Queue of events not yet written into a message, in memory.
 */
public class EventStore {
    private final List<Event> events = new ArrayList<Event>();

    public EventStore(Context context) {
        CallTracer.trace(CallTracer.isTracing() ? 1 : 0);
    }

    public synchronized void add(Event event) {
        CallTracer.trace(CallTracer.isTracing() ? 1 : 0);
        events.add(event);
    }

    public synchronized int size() {
        return events.size();
    }

    /**
     * Moves every queued event into the body and empties the queue.
     */
    public synchronized void writeTo(ReportBody body) {
        CallTracer.trace(CallTracer.isTracing() ? 1 : 0);
        for (Event event : events) {
            body.addEvent(event);
        }
        events.clear();
    }
}
