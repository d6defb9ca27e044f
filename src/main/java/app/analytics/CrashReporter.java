package app.analytics;

/**
 * Handed in by the caller to CrashHandler; receives each uncaught exception (null when
 * AnalyticsConfig.CATCH_EXCEPTION is off).
 */
public interface CrashReporter {
    void report(Throwable ex);
}
