/*
 * Buffers events in an EventStore and, on each addEvent, decides whether to upload now through a
 * ReportUploader or to serialize the buffered events into storage h. buildMessage assembles every
 * message by merging any message already stored in h with the buffered events and passing the
 * result through reportConfig. As the online config listener c, it receives a new report mode,
 * send parameters, latent window and encryption mode, which feed PolicySelector and
 * isEncryptionEnabled. PolicySelector rebuilds the ReportPolicy that canReport consults on every
 * lookup.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.ReportPolicy;
import com.umeng.analytics.f;
import com.umeng.analytics.g;
import com.umeng.analytics.h;
import com.umeng.analytics.onlineconfig.c;

/**
 * This class is responsible for sending out cached data (sessions and other
 * events) according to the current report policy.
 */
public final class ReportManager implements c, ReportDispatcher, EventReporter {
    private Context context;
    private EventStore eventStore = null;
    private h analyticsStorage = null;
    private SessionState sessionState = null;
    private ReportConfig reportConfig = new ReportConfig();
    private PolicySelector policySelector = null;
    /**
     * isCacheFull uses a strict greater-than, so the cache counts as full at 11 events, not 10.
     */
    private int maxCachedCount = 10;
    /**
     * -1 defers to AnalyticsConfig.sEncrypt, 1 forces encryption, and any other value turns it
     * off. It is set from storage here and replaced by c(type).
     */
    private int encryptMode;

    public ReportManager(Context context) {
        this.context = context;
        this.eventStore = new EventStore(this.context);
        this.sessionState = new SessionState(context);
        this.analyticsStorage = h.a(this.context);
        this.reportConfig.setReportMode(this.analyticsStorage.d());
        this.policySelector = new PolicySelector();
        this.encryptMode = this.analyticsStorage.d(-1);
    }

    /**
     * Returns null for null input or any parse exception, so buildMessage treats unreadable stored
     * bytes the same as having nothing stored.
     */
    private ReportBody deserializeMessage(byte[] data) {
        if (data != null) {
            try {
                ReportBody message = new ReportBody();
                new BinaryDeserializer().deserialize(message, data);
                return message;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void persistMessage(ReportBody message) {
        if (message != null) {
            LogFileBuffer buffer = LogFileBuffer.getInstance(this.context);
            // The buffer's log is attached before serialization, and finish runs only after the
            // bytes have been handed to storage, so a failed serialization skips finish.
            buffer.prepare();
            message.setCachedLog(buffer.read());
            byte[] data = serializeMessage(message);
            if (data != null) {
                byte[] processedData = null;
                // Both branches key the output with the app key; only the encryption mode decides
                // between encrypt and wrap.
                if (isEncryptionEnabled()) {
                    processedData = Encryptor.encrypt(this.context,
                            AnalyticsConfig.getAppkey(this.context), data).toBytes();
                } else {
                    processedData = Encryptor.wrap(this.context,
                            AnalyticsConfig.getAppkey(this.context), data).toBytes();
                }
                h store = h.a(this.context);
                store.g();
                store.b(processedData);
                buffer.finish();
            }
        }
    }

    private void reportIfNeeded(boolean isActivityEvent) {
        boolean newSession = this.sessionState.isNewSession();
        // The session event is queued before the upload decision so that it is included in either
        // the upload or the flush.
        if (newSession) {
            this.eventStore.add(new SessionEvent(this.sessionState.getSession()));
        }

        // Check if we should upload immediately
        if (canReport(isActivityEvent)) {
            uploadMessages();
            return;
        }

        // Otherwise cache the data on a new session or when the cache is full
        if (newSession || isCacheFull()) {
            sendCachedData();
        }
    }

    /**
     * The checks run in order: no network always refuses, and a new session or debug logging with
     * isDebugMode always allows. Only then is the policy asked, after getPolicy has refreshed it.
     */
    private boolean canReport(boolean isActivityEvent) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            if (Logger.enabled) {
                Logger.info("MobclickAgent", "network is unavailable");
            }
            return false;
        }
        if (this.sessionState.isNewSession()
                || (Logger.enabled && NetworkUtils.isDebugMode(this.context))) {
            return true;
        }
        return this.policySelector.getPolicy().a(isActivityEvent);
    }

    private byte[] serializeMessage(ReportBody message) {
        if (message == null) {
            return null;
        }

        try {
            byte[] serializedData = new BinarySerializer().serialize(message);
            if (Logger.enabled) {
                Logger.info("MobclickAgent", message.toString());
            }
            return serializedData;
        } catch (Exception e) {
            Logger.error("MobclickAgent",
                    "Fail to serialize log ...", e);
            return null;
        }
    }

    /**
     * Persists a message whose header carries the delay and the milliseconds since the last
     * session timestamp (at most Integer.MAX_VALUE, about 24.8 days), then hands uploadIfOnline
     * to f.a with that delay.
     */
    private void scheduleReport(int delay) {
        persistMessage(buildMessage(delay,
                (int) Math.min(Integer.MAX_VALUE, System.currentTimeMillis() - this.sessionState
                        .getLastTimestamp())));
        f.a(new g() {
            @Override
            public void a() {
                uploadIfOnline();
            }
        }, delay);
    }

    private boolean isCacheFull() {
        return this.eventStore.size() > this.maxCachedCount;
    }

    private void uploadMessages() {
        try {
            // When h() is true, the uploader starts with no body or encryption flag set here.
            // Otherwise a message is built first, and nothing starts if there is none.
            if (this.analyticsStorage.h()) {
                ReportUploader worker = new ReportUploader(this.context,
                        this.sessionState);
                worker.setCallback(this);
                if (this.reportConfig.isModeActive()) {
                    worker.setImmediate(true);
                }
                worker.start();
                return;
            }

            // An empty array means no header, since buildMessage adds one only for exactly two
            // values.
            ReportBody reportBody = this.buildMessage(new int[0]);
            if (reportBody == null) {
                Logger.debug("MobclickAgent", "No data to report");
                return;
            }

            ReportUploader worker = new ReportUploader(this.context,
                    this.sessionState);
            worker.setCallback(this);
            if (this.reportConfig.isModeActive()) {
                worker.setImmediate(true);
            }
            worker.setBody(reportBody);
            worker.setEncrypt(this.isEncryptionEnabled());
            worker.start();

        } catch (Throwable e) {
            // Out-of-memory errors also call g() on storage; every failure is swallowed after
            // printing, so callers never see it.
            if (e instanceof OutOfMemoryError) {
                this.analyticsStorage.g();
            }
            if (e != null) {
                e.printStackTrace();
            }
        }
    }

    private void postReport(int interval) {
        scheduleReport(interval);
    }

    private boolean isEncryptionEnabled() {
        boolean shouldEncryptData = false;
        switch (this.encryptMode) {
        case -1:
            shouldEncryptData = AnalyticsConfig.sEncrypt;
            break;
        case 1:
            shouldEncryptData = true;
            break;
        default:
            shouldEncryptData = false;
            break;
        }
        return shouldEncryptData;
    }

    /**
     * Returns null when the app key is empty, when nothing is stored and no events are buffered,
     * or on any Exception, which also calls g() on storage. With exactly two params a header is
     * added: params[0] is divided by 1000 and params[1] is kept, so (30000, 5000) gives time info
     * (30, 5000).
     */
    protected ReportBody buildMessage(int... params) {
        try {
            if (TextUtils.isEmpty(AnalyticsConfig.getAppkey(this.context))) {
                Logger.error("MobclickAgent",
                        "Appkey is missing ,Please check AndroidManifest.xml");
                return null;
            }

            byte[] serializedData = h
                    .a(this.context).f();
            ReportBody message = serializedData == null ? null
                    : deserializeMessage(serializedData);
            if (message == null && eventStore.size() == 0) {
                return null;

            }
            if (message == null) {
                message = new ReportBody();
            }
            eventStore.writeTo(message);

            // Debug Log.
            if (Logger.enabled && message.hasActivityRecords()) {
                // Warns only if every activity record has a page count of zero or less.
                boolean hasPageViews = false;
                for (ActivityRecord record : message.getActivityRecords()) {
                    if (record.getPageCount() > 0) {
                        hasPageViews = true;
                    }
                }
                if (!hasPageViews) {
                    Logger.warn("MobclickAgent",
                            "missing Activities or PageViews");
                }
            }

            // apply may return a different message, so its result is the one that gets the header
            // and is returned.
            message = this.reportConfig.apply(this.context, message);
            if (params != null && params.length == 2) {
                Header header = new Header();
                header.setTimeInfo(new ReportTimeInfo(params[0] / 1000,
                        params[1]));
                message.setHeader(header);
            }
            return message;
        } catch (Exception e) {
            Logger.error("MobclickAgent",
                    "Fail to construct message ...", e);
            h.a(this.context).g();
        }
        return null;
    }

    @Override
    public void uploadIfOnline() {
        // Unlike canReport, this ignores session state and policy and uploads whenever the network
        // is up.
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            uploadMessages();
        } else if (Logger.enabled) {
            Logger.info("MobclickAgent", "network is unavailable");
        }
    }

    @Override
    public void a(int mode) {
        // Only modes 0 to 3 are accepted; any other value leaves both reportConfig and the
        // selector unchanged.
        if (mode < 0 || mode > 3) {
            return;
        }
        this.reportConfig.setReportMode(mode);
        this.policySelector.setReportMode(mode);
    }

    @Override
    public void a(int policy, long value) {
        // The long value is narrowed to int before it is stored as the send interval.
        this.policySelector.setSendParams(policy, (int) value);
    }

    @Override
    public void addEvent(Event event) {
        if (event != null) {
            this.eventStore.add(event);
        }
        // Runs even for a null event, which counts as not an activity record, so a null call can
        // still trigger an upload or a flush.
        reportIfNeeded(event instanceof ActivityRecord);
    }

    @Override
    public void sendCachedData() {
        // A message already held in storage does not trigger a flush by itself; at least one
        // buffered event is needed.
        if (this.eventStore.size() <= 0) {
            return;
        }
        try {
            byte[] data = serializeMessage(buildMessage(new int[0]));
            if (data != null) {
                this.analyticsStorage.a(data);
            }
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                this.analyticsStorage.g();
            }
            if (e != null) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void b(int latentWindow) {
        // Non-positive windows are ignored, keeping the current value.
        if (latentWindow > 0) {
            this.policySelector.setLatentWindowValue(latentWindow);
        }
    }

    @Override
    public void cacheEvent(Event event) {
        // Buffers without the reportIfNeeded check, so no upload or flush follows.
        this.eventStore.add(event);
    }

    @Override
    public void reportImmediately() {
        // Writes the current message straight to storage, with no header and no network check.
        persistMessage(buildMessage(new int[0]));
    }

    @Override
    public void c(int type) {
        // Takes any int; isEncryptionEnabled maps it, so values other than -1 and 1 mean no
        // encryption.
        this.encryptMode = type;
    }

    /**
     * Selector for finding report policy.
     *
     */
    public class PolicySelector {
        /**
         * 1296000000 ms is 15 days, the idle gap after which shouldUseCachePolicy can pick the
         * cached policy.
         */
        private final long sessionTimeout = 1296000000L;
        /**
         * Upper bound applied by clampLatentWindow; defaultLatentWindow is used when neither
         * storage nor AnalyticsConfig offers a positive window.
         */
        private final int maxLatentWindow = 1800000;
        private final int defaultLatentWindow = 10000;
        private int reportMode;
        private int latentWindow;
        private int sendPolicy;
        private int sendInterval;
        private ReportPolicy.g policy;
        /**
         * Set by the three setters and cleared by updatePolicy.
         */
        private boolean pending = false;

        public PolicySelector() {
            this.reportMode = analyticsStorage.d();
            // Init the values from cache
            int cachedLatency = analyticsStorage.e();
            // The stored window takes priority, then AnalyticsConfig.sLatentWindow, then 10000; a
            // stored 2000000 is clamped to 1800000.
            if (cachedLatency > 0) {
                this.latentWindow = this.clampLatentWindow(cachedLatency);
            } else if (AnalyticsConfig.sLatentWindow > 0) {
                this.latentWindow = this
                        .clampLatentWindow(AnalyticsConfig.sLatentWindow);
            } else {
                this.latentWindow = this.defaultLatentWindow;
            }
            // Expects at least two entries: the send policy first, then the interval.
            int[] sendParams = analyticsStorage.c();
            this.sendPolicy = sendParams[0];
            this.sendInterval = sendParams[1];
        }

        /**
         * Types 2, 3 and unknown types fall back to ReportPolicy.c. interval is used only by type
         * 6.
         */
        private ReportPolicy.g createPolicy(int policyType, int interval) {
            ReportPolicy.g policy;
            switch (policyType) {
            case 0:
                policy = new ReportPolicy.g();
                break;
            case 1:
                policy = new ReportPolicy.c();
                break;
            case 4:
                policy = new ReportPolicy.f(sessionState);
                break;
            case 5:
                policy = new ReportPolicy.h(context);
                break;
            case 6:
                policy = new ReportPolicy.d(sessionState, interval);
                break;
            default:
                policy = new ReportPolicy.c(); // Default policy
            }
            return policy;
        }

        /**
         * Only caps the top; zero or negative values pass through unchanged, though the
         * constructor and b only pass positive ones.
         */
        private int clampLatentWindow(int latentWindow) {
            return latentWindow > this.maxLatentWindow ? this.maxLatentWindow
                    : latentWindow;
        }

        /**
         * A positive report mode keeps a current a_2 policy while its a() returns true and
         * replaces it otherwise. With no report mode, a current b_2 policy whose a() is true is
         * kept. pending is cleared on every path.
         */
        protected void updatePolicy() {
            boolean match = false;
            if (this.reportMode > 0) {
                if (this.policy instanceof ReportPolicy.a_2) {
                    match = this.policy.a();
                }
                if (!match) {
                    this.policy = new ReportPolicy.a_2(sessionState, reportConfig);
                }
            } else if (!(this.policy instanceof ReportPolicy.b_2 && this.policy.a())) {
                // The cached policy gets a delay derived from the latent window and
                // Encryptor.getIdentifier. postReport then stores a message and schedules
                // uploadIfOnline after that delay.
                if (shouldUseCachePolicy()) {
                    int nextDelay = com.umeng.analytics.b_2
                            .a(this.latentWindow, Encryptor
                                    .getIdentifier(context));
                    this.policy = new ReportPolicy.b_2(nextDelay);
                    postReport(nextDelay);
                } else {
                    // Otherwise the send policy and interval, taken from storage or the last
                    // setSendParams, decide the policy type.
                    this.policy = this.createPolicy(this.sendPolicy, this.sendInterval);
                }
            }
            this.pending = false;
        }

        public void setLatentWindowValue(int value) {
            this.latentWindow = this.clampLatentWindow(value);
            markDirty();
        }

        public void setSendParams(int policyType, int interval) {
            this.sendPolicy = policyType;
            this.sendInterval = interval;
            markDirty();
        }

        public void setReportMode(int mode) {
            this.reportMode = mode;
            markDirty();
        }

        protected boolean shouldUseCachePolicy() {
            // True only when h() is false, the session is not new, and more than 15 days have
            // passed since the last timestamp.
            return !analyticsStorage.h()
                    && !sessionState.isNewSession() && (System.currentTimeMillis() - sessionState.getLastTimestamp()) > this.sessionTimeout;
        }

        public ReportPolicy.g getPolicy() {
            // The policy is recomputed on every call whatever pending says. A b_2 policy whose a()
            // turns false is replaced here, which can schedule another report.
            this.updatePolicy();
            return this.policy;
        }

        protected void markDirty() {
            this.pending = true;
        }
    }

}
