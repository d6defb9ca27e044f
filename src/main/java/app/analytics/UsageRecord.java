package app.analytics;

import java.io.Serializable;

/**
 * One usage value that EventSnapshotStore keeps under a key.
 */
public class UsageRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String value;

    public UsageRecord(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
