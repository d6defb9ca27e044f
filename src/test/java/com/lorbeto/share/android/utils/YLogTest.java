/*
 * Checks the YLog buffer: which entries it keeps, how getText filters them by tag or level, the
 * timers, and that switching logging off drops entries. Each test saves the global on/off switch
 * first and restores it and empties the buffer afterwards, because YLog keeps this state across
 * tests.
 */
package com.lorbeto.share.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YLogTest {

	/**
	 * This holds the switch value from before the test, so that a test that turns logging off does
	 * not affect the next one.
	 */
	private boolean wasOn;

	@Before
	public void keepSwitch() {
		wasOn = YLog.isLogOn();
	}

	@After
	public void resetLog() {
		YLog.setLogOn(wasOn);
		YLog.reset();
	}

	@Test
	public void appStartSwitchesLogOnAndEntriesAreBuffered() {
		// Nothing in the test turns logging on, so it must already be on once the Robolectric app
		// has started.
		assertTrue(YLog.isLogOn());
		YLog.reset();
		YLog.i("TagA", "one");
		YLog.e("TagB", "two", new IllegalStateException("boom"));
		YLog.w("TagA", "three");

		// With the tag shown, each entry renders as "\n[Tag]\nmessage\n\n". The ERROR entry under
		// TagB is left out.
		assertEquals("\n[TagA]\none\n\n\n[TagA]\nthree\n\n", YLog.getText("TagA", false, true));
		String errors = YLog.getText(Log.ERROR, false, false);
		// Without tag or header, the entry starts "\n\ntwo\n\n" and the throwable's text follows.
		assertTrue(errors, errors.startsWith("\n\ntwo\n\n") && errors.contains("IllegalStateException: boom"));
		assertTrue(YLog.getText().startsWith("\n["));
		YLog.recordTime("k");
		assertTrue(YLog.timeElapse("k") >= 0);
		// A second read gives -1, because reading the timer removes it.
		assertEquals("removed once read", -1, YLog.timeElapse("k"));

		YLog.reset();
		assertEquals("", YLog.getText());
	}

	@Test
	public void levelFilterIsExactAndOffLogsNothing() {
		YLog.reset();
		YLog.e("T", "err");
		YLog.w("T", "warn");
		// The level filter is exact: asking for WARN leaves out the ERROR entry.
		assertEquals("\n\nwarn\n\n", YLog.getText(Log.WARN, false, false));

		YLog.setLogOn(false);
		YLog.i("T", "dropped");
		YLog.recordTime("k");
		// While logging is off, recordTime stores nothing, so reading the timer gives -1.
		assertEquals(-1, YLog.timeElapse("k"));
		assertFalse(YLog.getText().contains("dropped"));
	}
}
