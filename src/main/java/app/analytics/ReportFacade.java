/*
 * Lazily creates one shared instance bound to the application context, backed by a ReportManager
 * unless setDispatcher swaps in another ReportDispatcher. Each reporting call is forwarded to that
 * dispatcher. Most calls are wrapped in a g task handed to f.b, and reportImmediately goes through
 * f.c. cacheEvent runs directly on the calling thread.
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.f;
import com.umeng.analytics.g;
import com.umeng.analytics.onlineconfig.a_2;
import com.umeng.analytics.onlineconfig.c;

/**
 * Singleton facade that forwards event reporting calls to a dispatcher.
 *
 */
public final class ReportFacade implements ReportDispatcher {
    private Context context;
    private ReportDispatcher dispatcher;
    private static ReportFacade instance;

    private ReportFacade(Context context) {
        // The application context is kept so the static instance does not hold on to an Activity
        // or other short-lived context passed in.
        this.context = context.getApplicationContext();
        dispatcher = new ReportManager(this.context);
    }

    /**
     * Returns a singleton of ReportFacade.
     */
    public static ReportFacade getInstance(Context context) {
        synchronized (ReportFacade.class) {
            // Until the first non-null context arrives, calls return null; later calls ignore
            // their context.
            if (instance == null && context != null) {
                instance = new ReportFacade(context);
            }
        }

        return instance;
    }

    /**
     * Uploads cached messages to backend server.
     */
    @Override
    public void uploadIfOnline() {
        f.b(new g() {
            @Override
            public void a() {
                dispatcher.uploadIfOnline();
            }
        });
    }

    /**
     * Registers the dispatcher as online config listener.
     */
    public void registerOnlineConfig(a_2 agent) {
        if (agent != null && dispatcher != null) {
            // The dispatcher must also implement c, as ReportManager does, or this cast throws
            // ClassCastException.
            agent.a((c) dispatcher);
        }
    }

    public void setDispatcher(ReportDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Adds an event to then report stream.
     */
    @Override
    public void addEvent(final Event event) {
        f.b(new g() {
            @Override
            public void a() {
                dispatcher.addEvent(event);
            }
        });
    }

    @Override
    public void sendCachedData() {
        f.b(new g() {
            @Override
            public void a() {
                dispatcher.sendCachedData();
            }
        });
    }

    @Override
    public void cacheEvent(Event event) {
        this.dispatcher.cacheEvent(event);
    }

    @Override
    public void reportImmediately() {
        f.c(new g() {
            @Override
            public void a() {
                dispatcher.reportImmediately();
            }
        });
    }

}
