package app.analytics;

/**
 * Callback of ReportUploader: told to go on uploading once a stored message has been sent.
 */
public interface EventReporter {
    void uploadIfOnline();
}
