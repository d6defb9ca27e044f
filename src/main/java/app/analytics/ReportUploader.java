/*
 * Picks the bytes to send, either the set body in an Encryptor envelope or else what store.i()
 * returns, POSTs them once and settles the outcome through SessionState and the store object. The
 * setters configure one upload and must be called before start(), which does network I/O on the
 * calling thread.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.h;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one message by HTTP POST to the address in the manifest meta-data REPORT_URL: the given
 * body (encrypted or wrapped with the app key), or without a body the oldest pending message. On
 * success the session counts as reported and what was sent is cleared; a body that fails becomes
 * the cached message, so its events are not lost.
 */
public class ReportUploader {
    public static final String URL_META_DATA = "REPORT_URL";
    private static final String TAG = "ReportUploader";
    private final Context context;
    private final SessionState sessionState;
    private EventReporter callback;
    /**
     * immediate and encrypt default to false; a body left null makes start() send from store.i()
     * instead.
     */
    private boolean immediate = false;
    private ReportBody body;
    private boolean encrypt = false;

    public ReportUploader(Context context, SessionState sessionState) {
        this.context = context;
        this.sessionState = sessionState;
    }

    public void setCallback(EventReporter callback) {
        this.callback = callback;
    }

    /**
     * An immediate upload asks the server to handle the message at once (header X-Report-Immediate).
     */
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setBody(ReportBody body) {
        this.body = body;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /**
     * Sends on the calling thread.
     */
    public void start() throws Exception {
        h store = h.a(this.context);
        byte[] raw = null;
        byte[] data;
        if (this.body != null) {
            raw = new BinarySerializer().serialize(this.body);
            String appkey = AnalyticsConfig.getAppkey(this.context);
            // The data is encrypted only when encrypt is set; either way the envelope adds the app
            // key and the client identifier.
            data = (this.encrypt ? Encryptor.encrypt(this.context, appkey, raw)
                    : Encryptor.wrap(this.context, appkey, raw)).toBytes();
        } else {
            data = store.i();
            // Nothing to send: returns without a request and without touching SessionState.
            if (data == null) {
                return;
            }
        }
        if (post(data)) {
            this.sessionState.onReported(System.currentTimeMillis());
            // raw is non-null exactly when a body was serialized, so it tells the two sources
            // apart.
            if (raw != null) {
                store.g();
            } else {
                store.j();
                // The callback runs only after a successful send from store.i(), so the caller can
                // start the next upload.
                if (this.callback != null) {
                    this.callback.uploadIfOnline();
                }
            }
        } else if (raw != null) {
            // The raw serialized bytes, not the envelope, are kept; a failed send from store.i()
            // changes nothing.
            store.a(raw);
        }
    }

    private boolean post(byte[] data) {
        HttpURLConnection conn = null;
        try {
            String url = reportUrl();
            if (url == null) {
                Logger.error(TAG, "REPORT_URL is missing, Please check AndroidManifest.xml");
                return false;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            if (this.immediate) {
                conn.setRequestProperty("X-Report-Immediate", "1");
            }
            // Fixed-length streaming sends the exact Content-Length without buffering the data a
            // second time.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            Logger.info(TAG, "report sent, response " + code);
            // Only 200 counts as success; any other status, even 201 or 204, is treated as a
            // failed send.
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            // Logger.error also passes this line to LogFileBuffer, so it can ride along in a later
            // stored message.
            Logger.error(TAG, "Fail to send report", e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads the application's manifest meta-data; a missing bundle or key gives null, and
     * NameNotFoundException is caught by post().
     */
    private String reportUrl() throws PackageManager.NameNotFoundException {
        ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(
                this.context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle meta = info.metaData;
        return meta == null ? null : meta.getString(URL_META_DATA);
    }
}
