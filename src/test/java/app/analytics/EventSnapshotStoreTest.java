/*
 * Checks EventSnapshotStore, which keeps UsageRecords in a stack per key: in memory only when
 * persistence is off, or written through to storage in the app context when it is on. popEvent
 * returns the newest record first, and null once a key is empty or was never used. With
 * persistence on, a key keeps only its newest four records. A fresh store loads them lazily, so
 * its count reads 0 until its first pop or add.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventSnapshotStoreTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private EventSnapshotStore store(boolean persist) {
        EventSnapshotStore store = new EventSnapshotStore(app);
        store.setPersistEnabled(persist);
        return store;
    }

    @Test
    public void keepsRecordsPerKeyAndPopsNewest() {
        EventSnapshotStore store = store(false);
        store.addEvent("a", new UsageRecord("a1"));
        store.addEvent("a", new UsageRecord("a2"));
        store.addEvent("b", new UsageRecord("b1"));
        assertEquals(2, store.countEvents("a"));
        assertEquals("a2", store.popEvent("a").getValue());
        assertEquals("a1", store.popEvent("a").getValue());
        assertNull(store.popEvent("a"));
        assertNull(store.popEvent("unknown"));
        assertEquals(1, store.countEvents("b"));
        // A new persisting store does not see records that a non-persisting store held only in
        // memory.
        assertEquals(0, store(true).countEvents("b"));
        assertNull(store(true).popEvent("b"));
    }

    @Test
    public void persistedKeepsNewestFourAndReadsThemBack() {
        EventSnapshotStore writer = store(true);
        for (int i = 1; i <= 6; i++) {
            writer.addEvent("k", new UsageRecord("r" + i));
        }
        // Six adds leave four records, r3 to r6.
        assertEquals(4, writer.countEvents("k"));
        EventSnapshotStore reader = store(true);
        // Storage holds four records, but a new store has loaded none yet, so its count is 0.
        assertEquals(0, reader.countEvents("k"));
        assertEquals("r6", reader.popEvent("k").getValue());
        assertEquals(3, reader.countEvents("k"));
        EventSnapshotStore again = store(true);
        // After the reader's pop, storage holds r3, r4 and r5; adding r7 brings the count back to
        // four, so r7 comes off first and then r5.
        again.addEvent("k", new UsageRecord("r7"));
        assertEquals(4, again.countEvents("k"));
        assertEquals("r7", again.popEvent("k").getValue());
        assertEquals("r5", again.popEvent("k").getValue());
    }
}
