/*
 * Checks SMS pay through the telecom3 adapter with EgamePay.pay replaced by ShadowEgamePay. That
 * shadow counts calls and either answers success at once or runs the class's own pay body through
 * a Direct reflector. Results are read as UnitySendMessage Shop OnPay log lines, alert and toast
 * text, and the sms_is_paid SharedPreferences records. setUp resets the shadow's statics, destroys
 * the pay singleton, builds the main activity and sets the Unity callback, in that order.
 */
package com.drateno.sdk.game.smspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameUnityActivity;
import com.drateno.sdk.game.unity.UnitySupportSmsPay;
import com.lorbeto.share.android.utils.YoSharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** SMS pay through the telecom3 adapter and the paid records. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TelecomSmsPayTest.ShadowEgamePay.class)
public class TelecomSmsPayTest {

	/** Test-only: answers paid while {@link #paid} is set, else hands on to the stand-in. */
	@Implements(EgamePay.class)
	public static class ShadowEgamePay {
		/**
		 * Static, so it outlives a test; setUp resets both fields.
		 */
		static boolean paid;
		static int pays;

		@Implementation
		protected static void pay(Activity activity, Map<String, String> params,
				EgamePayListener listener) {
			// Counts every call that reaches EgamePay, whatever its outcome, so tests can prove a
			// pay was or was not started.
			pays++;
			if (paid) {
				// Success is reported synchronously with the same params that were passed in.
				listener.paySuccess(params);
			} else {
				// Runs EgamePay's own pay body, bypassing this shadow; in these tests that path
				// ends as a failed payment.
				reflector(EgamePayReflector.class).pay(activity, params, listener);
			}
		}
	}

	@ForType(EgamePay.class)
	interface EgamePayReflector {
		@Static
		@Direct
		void pay(Activity activity, Map<String, String> params, EgamePayListener listener);
	}

	private Activity activity;

	@Before
	public void setUp() {
		ShadowEgamePay.paid = false;
		ShadowEgamePay.pays = 0;
		// The 800 ms guard lives in the singleton: start each test with a fresh one.
		Drateno4GameSmsPay.getInstance().destroyInstance();
		// The activity is built after the singleton is destroyed, so the new pay instance is tied
		// to this activity.
		activity = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get();
		// The callback target must be set before any pay call, or unity() finds no messages.
		UnitySupportSmsPay.setPayCallback("Shop", "OnPay");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Messages that reached Unity, as the engine stand-in logs them. */
	private static List<String> unity() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			if (item.msg.startsWith("UnitySendMessage Shop OnPay ")) {
				// Keeps only the payload after the prefix, e.g. {"what":1,"msg":"unlock_all"}.
				out.add(item.msg.substring("UnitySendMessage Shop OnPay ".length()));
			}
		}
		return out;
	}

	@Test
	public void unpaidAnswerReachesUnityAsFailedWithFailedMessage() {
		UnitySupportSmsPay.pay("unlock_all");
		idle();

		// One real pay attempt was made; Unity gets what 1 with the product id as msg, and nothing
		// is recorded as paid.
		assertEquals(1, ShadowEgamePay.pays);
		assertEquals("[{\"what\":1,\"msg\":\"unlock_all\"}]", unity().toString());
		assertEquals("Purchase failed.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(UnitySupportSmsPay.isPaid("unlock_all"));
	}

	@Test
	public void successRecordsOnlyOneTimeProductsAndAPaidOneIsNotPaidAgain() {
		ShadowEgamePay.paid = true;
		UnitySupportSmsPay.pay("coin_pack");
		idle();
		assertEquals("[{\"what\":0,\"msg\":\"coin_pack\"}]", unity().toString());
		assertEquals("Purchase succeeded.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// coin_pack succeeds yet leaves no sms_is_paid record, because only one-time products are
		// stored.
		assertNull(YoSharedPreferences.getSharedPre(activity, "sms_is_paid", "coin_pack", null));

		// Destroying the singleton clears the 800 ms guard, so the next pay call is not cancelled.
		Drateno4GameSmsPay.getInstance().destroyInstance();
		UnitySupportSmsPay.pay("unlock_all");
		idle();
		assertTrue(UnitySupportSmsPay.isPaid("unlock_all"));

		// A paid one-time product is not confirmed: the caller hears cancelled, nothing is paid.
		Drateno4GameSmsPay.getInstance().destroyInstance();
		UnitySupportSmsPay.pay("unlock_all");
		idle();
		// The count stays at 2 (coin_pack, then the first unlock_all), and the third Unity message
		// is what 2 for the already-paid product.
		assertEquals(2, ShadowEgamePay.pays);
		assertEquals("{\"what\":2,\"msg\":\"unlock_all\"}", unity().get(2));
	}

	@Test
	public void secondCallWithin800msIsCancelledAndNeverStarted() {
		UnitySupportSmsPay.pay("unlock_all");
		UnitySupportSmsPay.pay("coin_pack");
		// The second call is answered with what 2 at once, before idling, and never reaches pay.
		assertEquals("[{\"what\":2,\"msg\":\"coin_pack\"}]", unity().toString());
		idle();

		assertEquals(1, ShadowEgamePay.pays);
		// The first call still runs, fails while paid is false, and becomes the second message.
		assertEquals("{\"what\":1,\"msg\":\"unlock_all\"}", unity().get(1));
	}

	@Test
	public void unknownProductGivesToastAndNoPay() {
		UnitySupportSmsPay.pay("no_such_item");
		idle();

		// An unknown product is rejected with a toast before EgamePay is called.
		assertEquals("ready pay failed,product:no_such_item is not exist",
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, ShadowEgamePay.pays);
	}

	@Test
	public void adapterIsMadeFromAPayConfigWithoutHint() throws Exception {
		Field config = YgSmsPayAdapterBase.ConfigReader.class.getDeclaredField("mSmsPayConfig");
		config.setAccessible(true);
		// Takes a copy of the loaded config without "hint" and puts it in the private cache, so
		// the constructor reads the copy.
		JSONObject loaded = YgSmsPayAdapterBase.ConfigReader.getSmsPayConfig();
		JSONObject noHint = new JSONObject(loaded.toString());
		noHint.remove("hint");
		config.set(null, noHint);
		try {
			new YgSmsPayAdapterTelecom3();
		} finally {
			// The cache is cleared in finally, whether or not the constructor throws.
			config.set(null, null);
		}
	}

	@Test
	public void isPaidReadsOnlyAStoredTrueOfAOneTimeProduct() {
		assertFalse(UnitySupportSmsPay.isPaid("unlock_all"));
		YoSharedPreferences.setSharedPre(activity, "sms_is_paid", "unlock_all", "TRUE");
		// Matching is case-sensitive: "TRUE" does not count, only "true" does.
		assertFalse(UnitySupportSmsPay.isPaid("unlock_all"));
		YoSharedPreferences.setSharedPre(activity, "sms_is_paid", "unlock_all", "true");
		assertTrue(UnitySupportSmsPay.isPaid("unlock_all"));

		YoSharedPreferences.setSharedPre(activity, "sms_is_paid", "coin_pack", "true");
		// A stored true is ignored for a repeatable product and for an unknown product.
		assertFalse(UnitySupportSmsPay.isPaid("coin_pack"));
		YoSharedPreferences.setSharedPre(activity, "sms_is_paid", "no_such_item", "true");
		assertFalse(UnitySupportSmsPay.isPaid("no_such_item"));
	}
}
