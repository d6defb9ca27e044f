/*
 * Installs itself as the process-wide default uncaught exception handler when constructed, keeping
 * whichever handler was the default before. On a crash it passes the throwable to the
 * CrashReporter given through setCrashReporter, or passes null when
 * AnalyticsConfig.CATCH_EXCEPTION is false, and then forwards the crash to the saved handler.
 * setCrashReporter must be called before any crash reaches handleException.
 */
package app.analytics;

import java.lang.Thread.UncaughtExceptionHandler;

import com.umeng.analytics.AnalyticsConfig;

/**
 * This class is used to report crash messages and uncaught exception by
 * default.
 *
 */
public class CrashHandler implements UncaughtExceptionHandler {
    private UncaughtExceptionHandler defaultHandler;
    private CrashReporter crashReporter;

    public CrashHandler() {
        // Avoid repeat register
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            // Saved so the crash still reaches the handler that was installed before this one.
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Send crash messages
     */
    private void handleException(Throwable ex) {
        if (AnalyticsConfig.CATCH_EXCEPTION) {
            crashReporter.report(ex);
        } else {
            crashReporter.report(null);
        }
    }

    public void setCrashReporter(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        if (this.defaultHandler != null
                && this.defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }
}
