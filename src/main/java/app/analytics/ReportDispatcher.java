package app.analytics;

/**
 * Receives the events and report requests that ReportFacade forwards.
 */
public interface ReportDispatcher {
    void uploadIfOnline();

    void addEvent(Event event);

    void sendCachedData();

    void cacheEvent(Event event);

    void reportImmediately();
}
