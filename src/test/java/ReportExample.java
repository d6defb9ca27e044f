/*
 * Runs ReportFacade end to end against a local ReportCollector. Three events go in, then the test
 * waits for a callback. Each body the collector received is split into its framed fields and,
 * unless it is flagged as encrypted, decoded into a ReportBody and printed.
 */
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.umeng.analytics.f;
import com.umeng.analytics.g;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.ActivityRecord;
import app.analytics.BinaryDeserializer;
import app.analytics.Event;
import app.analytics.ReportBody;
import app.analytics.ReportFacade;
import server.ReportCollector;

/**
 * The report pipeline in its host, Robolectric: `mvn -q test -Dtest=ReportExample`. Starts the stand-in
 * collector, hands ReportFacade three events and prints what the collector received. Surefire does not pick
 * this class up in plain runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExample {
	@Test
	public void report() throws Exception {
		ReportCollector collector = ReportCollector.start();
		Context app = RuntimeEnvironment.getApplication();
		ReportFacade facade = ReportFacade.getInstance(app);
		facade.addEvent(new Event("level_start"));
		facade.addEvent(new ActivityRecord("MainMenu", 3));
		facade.addEvent(new Event("level_end"));
		final CountDownLatch done = new CountDownLatch(1);
		// The latch opens when a() is called on the g object. await gives up after 20 seconds
		// without failing, in which case the loop may find nothing to print.
		f.b(new g() {
			@Override
			public void a() {
				done.countDown();
			}
		});
		done.await(20, TimeUnit.SECONDS);
		for (byte[] body : collector.received()) {
			// The body is read in a fixed order: a skipped int, the encrypted flag, the app key
			// and client as modified-UTF strings, then a data block with a length prefix. Reading
			// in any other order misreads every later field.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
			in.readInt();
			boolean encrypted = in.readBoolean();
			String appkey = in.readUTF();
			String client = in.readUTF();
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			System.out.print("collector got " + body.length + " bytes, app key " + appkey + ", client " + client + ": ");
			if (encrypted) {
				System.out.println("(encrypted)");
			} else {
				ReportBody message = new ReportBody();
				new BinaryDeserializer().deserialize(message, data);
				System.out.println(message);
			}
		}
		collector.stop();
	}
}
