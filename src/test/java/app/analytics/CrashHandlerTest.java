/*
 * Checks that building a CrashHandler makes it the default uncaught-exception handler, hands each
 * crash to its CrashReporter and then passes it on to the handler it replaced. setUp installs a
 * recording handler before any CrashHandler is built, which makes that recorder the handler being
 * replaced. tearDown puts back the runner's own handler and the static CATCH_EXCEPTION flag, so
 * every test starts from the same global state.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.umeng.analytics.AnalyticsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Each report, with a null throwable stored as the string "null" so catchOffReportsNull can
     * assert on an ordinary value.
     */
    private final List<Object> reported = new ArrayList<Object>();
    /**
     * Throwables that reached the replaced default handler after the CrashHandler was done with
     * them.
     */
    private final List<Throwable> chained = new ArrayList<Throwable>();
    private UncaughtExceptionHandler saved;

    @Before
    public void setUp() {
        // Kept so tearDown can restore whatever handler the test runner had installed.
        saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                chained.add(e);
            }
        });
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        // CATCH_EXCEPTION is static and shared by all tests; catchOffReportsNull turns it off, so
        // it is set back to true here.
        AnalyticsConfig.CATCH_EXCEPTION = true;
    }

    private CrashHandler handler() {
        CrashHandler handler = new CrashHandler();
        handler.setCrashReporter(new CrashReporter() {
            @Override
            public void report(Throwable ex) {
                reported.add(ex == null ? "null" : ex);
            }
        });
        return handler;
    }

    @Test
    public void reportsThenChainsToReplacedHandler() {
        CrashHandler handler = handler();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        RuntimeException ex = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), ex);
        assertEquals(1, reported.size());
        assertSame(ex, reported.get(0));
        assertEquals(1, chained.size());
        assertSame(ex, chained.get(0));
    }

    @Test
    public void catchOffReportsNull() {
        // With catching off, the reporter receives null instead of the throwable, yet the crash is
        // still passed on to the replaced handler.
        AnalyticsConfig.CATCH_EXCEPTION = false;
        handler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        assertEquals("null", reported.get(0));
        assertEquals(1, chained.size());
    }

    @Test
    public void replacedHandlerThatIsDefaultAgainIsSkipped() {
        UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler handler = handler();
        // Making the recorder the default again means the replaced handler is now also the current
        // default; in that case the crash is only reported and not passed on.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        handler.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        assertEquals(1, reported.size());
        assertEquals(0, chained.size());
    }
}
