/*
 * Drives ReportManager and ReportFacade end to end against a local ReportCollector that records
 * each uploaded envelope. Each envelope is unwrapped and deserialized into a ReportBody, so tests
 * can check which events went out, in what order, and what was left behind for later. setUp clears
 * the static singletons by reflection and turns off encryption and the latent window. It also
 * notes how many envelopes the collector already holds, so sent() returns only this test's
 * uploads.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garbevio.share.utils.AESEncrypter;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.f;
import com.umeng.analytics.g;
import com.umeng.analytics.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ReportCollector;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    /**
     * Must equal the app key written into each envelope; encryptModeDecidesTheNextMessage also
     * takes its MD5 digest as the AES key for decrypting.
     */
    private static final String KEY = "skizgf0telecom0000000001";
    private Application app;
    private ReportCollector collector;
    /**
     * Collector count at the start of the test; sent() skips every envelope before this index.
     */
    private int seen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each of these classes keeps a static field named instance; nulling it makes the next
        // call build a fresh object bound to this test's application.
        for (Class<?> c : new Class<?>[] { ReportFacade.class, h.class, LogFileBuffer.class }) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Both are static config that would carry over between tests; sent() unwraps every
        // envelope as unencrypted, so encryption must start off.
        AnalyticsConfig.sEncrypt = false;
        AnalyticsConfig.sLatentWindow = 0;
        collector = ReportCollector.start();
        seen = collector.received().size();
    }

    @After
    public void tearDown() {
        // Calls start() again so a test that stopped the collector does not leave the next test
        // without one.
        ReportCollector.start();
    }

    @Test
    public void firstEventOfSessionUploadsAtOnceLaterOnesFollowPolicy() throws Exception {
        // The policy is written to the settings file before getInstance builds the facade.
        settings().putInt("send_policy", 0).commit();
        ReportFacade facade = ReportFacade.getInstance(app);
        facade.addEvent(new Event("first"));
        facade.addEvent(new Event("second"));
        // Facade work runs in the background, so the test waits for drain before reading what was
        // sent.
        drain();
        List<ReportBody> sent = sent();
        assertEquals(1, sent.size());
        assertEquals("first", sent.get(0).getEvents().get(0).getName());
        // Only the session's first event is uploaded at once, and it goes out together with a
        // SessionEvent.
        assertTrue(sent.get(0).getEvents().get(1) instanceof SessionEvent);
        facade.sendCachedData();
        drain();
        assertEquals("second", cached().getEvents().get(0).getName());
    }

    @Test
    public void offlineCachesAndUploadIfOnlineSendsTheCache() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the event is kept locally and uploadIfOnline sends nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        ReportManager manager = new ReportManager(app);
        manager.addEvent(new Event("offline"));
        manager.uploadIfOnline();
        assertEquals(0, sent().size());
        assertEquals("offline", cached().getEvents().get(0).getName());

        // Restoring the saved NetworkInfo lets the same call upload the kept body, after which
        // h.a(app).f() returns null.
        shadowOf(cm).setActiveNetworkInfo(online);
        manager.uploadIfOnline();
        assertEquals("offline", sent().get(0).getEvents().get(0).getName());
        assertNull(h.a(app).f());
    }

    @Test
    public void failedUploadKeepsTheBodyAsCache() throws Exception {
        // With the collector stopped the upload fails, and the body that was built stays readable
        // through cached().
        collector.stop();
        ReportManager manager = new ReportManager(app);
        manager.addEvent(new Event("kept"));
        assertEquals("kept", cached().getEvents().get(0).getName());
        collector = ReportCollector.start();
        seen = collector.received().size();
        manager.addEvent(new Event("next"));
        List<Event> events = sent().get(0).getEvents();
        assertEquals("kept", events.get(0).getName());
        // The kept body goes out merged with the new event: "kept" is at index 0 and "next" at
        // index 2, with one entry between them.
        assertEquals("next", events.get(2).getName());
        assertNull(h.a(app).f());
    }

    @Test
    public void reportImmediatelyStoresPendingThatGoesFirst() throws Exception {
        ReportManager manager = new ReportManager(app);
        manager.cacheEvent(new Event("one"));
        // While events are cached, each reportImmediately leaves its message pending and
        // h.a(app).h() stays true; uploadIfOnline then sends all three in the order they were made
        // and clears that flag.
        manager.reportImmediately();
        manager.cacheEvent(new Event("two"));
        manager.reportImmediately();
        manager.cacheEvent(new Event("three"));
        assertTrue(h.a(app).h());
        assertEquals(0, sent().size());
        manager.uploadIfOnline();
        List<ReportBody> sent = sent();
        assertEquals(3, sent.size());
        assertEquals("one", sent.get(0).getEvents().get(0).getName());
        assertEquals("two", sent.get(1).getEvents().get(0).getName());
        assertEquals("three", sent.get(2).getEvents().get(0).getName());
        assertFalse(h.a(app).h());
    }

    @Test
    public void missingAppKeyBuildsNoMessage() throws Exception {
        // Without UMENG_APPKEY in the manifest metadata, buildMessage returns null and nothing is
        // uploaded.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("UMENG_APPKEY");
        ReportManager manager = new ReportManager(app);
        manager.addEvent(new Event("lost"));
        assertNull(manager.buildMessage());
        assertEquals(0, sent().size());
    }

    @Test
    public void cacheIsFullPastTenEvents() throws Exception {
        ReportManager manager = new ReportManager(app);
        manager.addEvent(new Event("start"));
        // After a(0, 0), the ten events that follow leave h.a(app).f() null; the eleventh leaves a
        // stored body of 11 events and causes one upload.
        manager.a(0, 0);
        for (int i = 0; i < 10; i++) {
            manager.addEvent(new Event("e" + i));
        }
        assertNull(h.a(app).f());
        manager.addEvent(new Event("e10"));
        assertEquals(11, cached().getEvents().size());
        assertEquals(1, sent().size());
    }

    @Test
    public void reportModeUploadsEveryEventAndStampsIt() throws Exception {
        settings().putInt("send_policy", 0).commit();
        ReportManager manager = new ReportManager(app);
        manager.addEvent(new Event("start"));
        // After a(5) the "held" event is not uploaded, so only one upload exists; after a(2) the
        // next upload is stamped with report mode 2 and carries "moded" at index 1.
        manager.a(5);
        manager.addEvent(new Event("held"));
        assertEquals(1, sent().size());
        manager.a(2);
        manager.addEvent(new Event("moded"));
        ReportBody body = sent().get(1);
        assertEquals(2, body.getReportMode());
        assertEquals("moded", body.getEvents().get(1).getName());
        manager.a(0);
        // Setting a(0) and then a(1, 0) makes the next upload carry report mode 0.
        manager.a(1, 0);
        manager.addEvent(new Event("realtime"));
        assertEquals(0, sent().get(2).getReportMode());
    }

    @Test
    public void encryptModeDecidesTheNextMessage() throws Exception {
        ReportManager manager = new ReportManager(app);
        // With c(1) the first envelope is flagged encrypted, and its body only deserializes after
        // AES decryption. With c(-1) and sEncrypt false, the second envelope is plain, which
        // unwrap checks through its flag.
        manager.c(1);
        manager.addEvent(new Event("secret"));
        manager.c(-1);
        AnalyticsConfig.sEncrypt = false;
        manager.addEvent(new Event("plain"));
        List<byte[]> raw = collector.received().subList(seen, seen + 2);
        byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes("UTF-8"));
        ReportBody secret = new ReportBody();
        new BinaryDeserializer().deserialize(secret, AESEncrypter.decrypt(key, unwrap(raw.get(0), true)));
        assertEquals("secret", secret.getEvents().get(0).getName());
        unwrap(raw.get(1), false);
    }

    @Test
    public void staleClientGetsLatentReportWithClampedWindow() throws Exception {
        // this client's delay is 1560244 ms in the clamped window (1160244 unclamped): it stays pending
        PrefsProvider.get(app, "report_identity").edit().putString("id", "client-60000").commit();
        ReportManager manager = new ReportManager(app);
        manager.addEvent(new Event("start"));
        // Sixteen days in milliseconds, which puts the last report past the fifteen-day bound
        // asserted below.
        long stale = System.currentTimeMillis() - 16L * 24 * 60 * 60 * 1000;
        PrefsProvider.get(app, "report_session").edit().putLong("last_report", stale).commit();
        manager.b(2000000);
        manager.addEvent(new Event("late"));
        // Only "start" was uploaded; the body holding "late" is read back through h.a(app).i().
        assertEquals(1, sent().size());
        byte[] pending = h.a(app).i();
        ReportBody body = new ReportBody();
        new BinaryDeserializer().deserialize(body, unwrap(pending, false));
        // The delay is held in whole seconds, so 1560244 ms truncates to 1560.
        assertEquals(1560, body.getHeader().getTimeInfo().getDelay());
        assertTrue(body.getHeader().getTimeInfo().getSinceLast() > 15L * 24 * 60 * 60 * 1000);
        assertEquals("late", body.getEvents().get(0).getName());
    }

    private android.content.SharedPreferences.Editor settings() {
        return PrefsProvider.get(app, h.SETTINGS).edit();
    }

    private ReportBody cached() throws Exception {
        ReportBody body = new ReportBody();
        // Deserializes whatever bytes h.a(app).f() returns into a fresh ReportBody.
        new BinaryDeserializer().deserialize(body, h.a(app).f());
        return body;
    }

    /**
     * Passes a callback to f.b and waits up to 20 seconds for it to run; if it never runs, the
     * assertion fails rather than letting the test hang.
     */
    private static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        f.b(new g() {
            @Override
            public void a() {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    /**
     * Checks the header fields in order (magic number, encrypted flag, app key), skips one string,
     * and returns the length-prefixed body that follows.
     */
    private static byte[] unwrap(byte[] envelope, boolean encrypted) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(envelope));
        assertEquals(Encryptor.MAGIC, in.readInt());
        assertEquals(encrypted, in.readBoolean());
        assertEquals(KEY, in.readUTF());
        in.readUTF();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return data;
    }

    private List<ReportBody> sent() throws Exception {
        List<ReportBody> bodies = new ArrayList<ReportBody>();
        List<byte[]> all = ReportCollector.start().received();
        // Math.min keeps seen from exceeding the list size, so subList cannot throw.
        for (byte[] envelope : all.subList(Math.min(seen, all.size()), all.size())) {
            ReportBody body = new ReportBody();
            new BinaryDeserializer().deserialize(body, unwrap(envelope, false));
            bodies.add(body);
        }
        return bodies;
    }
}
