/*
 * Keeps a list of UsageRecord values per key and uses it as a stack: addEvent appends and popEvent
 * removes the newest. With persistence off, everything lives in the in-memory map. With it on,
 * each add or pop first pulls the key's list from SharedPreferences if the map lacks it, then
 * writes the changed list back.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Store the snapshot of the key/usage pair into SharedPreferences.
 *
 */
public class EventSnapshotStore {
    private final String snapshotName = "umeng_event_snapshot";
    private boolean persistEnabled = false;
    private Map<String, ArrayList<UsageRecord>> eventCache = new HashMap<String, ArrayList<UsageRecord>>();
    private SharedPreferences prefs;

    public EventSnapshotStore(Context context) {
        prefs = PrefsProvider.get(context, snapshotName);
    }

    private void saveSnapshot(String key) {
        String value = null;
        if (eventCache.containsKey(key)) {
            ArrayList<UsageRecord> usages = eventCache.get(key);
            // Drops records from the front, so only the four newest are stored; six records lose
            // index 0 twice. The cached list is trimmed as well, since it is the same object.
            while (usages.size() > 4)
                usages.remove(0);
            value = ObjectSerializer.serialize(usages);
        }
        // A key missing from the map writes null, which SharedPreferences treats as removing the
        // entry.
        prefs.edit().putString(key, value).commit();
    }

    private boolean loadSnapshot(String key) {
        // Once a key is cached, the stored copy is never read again, so the map stays
        // authoritative for that key.
        if (eventCache.containsKey(key)) {
            return true;
        }

        String value = prefs.getString(key, null);
        ArrayList<UsageRecord> usages = null;
        if (value != null) {
            usages = (ArrayList<UsageRecord>) ObjectSerializer.deserialize(value);
            if (usages != null) {
                eventCache.put(key, usages);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the map, so a key that exists only in SharedPreferences counts as 0 until
     * addEvent or popEvent loads it.
     */
    public int countEvents(String key) {
        if (eventCache.containsKey(key)) {
            return eventCache.get(key).size();
        }
        return 0;
    }

    public void addEvent(String key, UsageRecord value) {
        if (this.persistEnabled)
            this.loadSnapshot(key);

        if (eventCache.containsKey(key)) {
            eventCache.get(key).add(value);
        } else {
            ArrayList<UsageRecord> newValues = new ArrayList<UsageRecord>();
            newValues.add(value);
            eventCache.put(key, newValues);
        }
        if (this.persistEnabled)
            this.saveSnapshot(key);
    }

    public void setPersistEnabled(boolean enabled) {
        this.persistEnabled = enabled;
    }

    public UsageRecord popEvent(String key) {
        ArrayList<UsageRecord> usages;
        if (this.persistEnabled)
            this.loadSnapshot(key);

        UsageRecord ret = null;
        if (eventCache.containsKey(key)) {
            usages = eventCache.get(key);
            if (usages.size() > 0) {
                ret = usages.remove(usages.size() - 1);
            }
        }
        if (persistEnabled)
            saveSnapshot(key);
        return ret;
    }
}
