/*
 * Checks the analytics wrapper by reading the log lines written under the UMGameAgent tag for each
 * forwarded call. setUp clears the manager singleton by reflection and turns both enable switches
 * on. start() then initialises the manager and clears all logs, so each assertion sees only the
 * calls made by its own test. Other tests cover the refusal before init, the enable switch, charge
 * pairing, account filtering, online config read from SharedPreferences, and Unity event logging.
 */
package com.drateno.sdk.game.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drateno.sdk.game.Drateno4GameUnityActivity;
import com.drateno.sdk.game.unity.UnitySupportAnalytics;
import com.drateno.sdk.game.unity.UnitySupportOnlineConfig;
import com.drateno.sdk.utils.YgBasicConfigReader;
import com.drateno.sdk.utils.YgGameUtilsChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Analytics start, the calls that reach the analytics SDK front, online config, Unity events. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1AnalyticsTest {
	/**
	 * Application context from Robolectric, used for initialisation and SharedPreferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// The manager keeps its init flags for the life of the JVM and has no reset of its own.
		setStatic(Yodo1AnalyticsManager.class, "instance", null);
		// The import flag starts off; the Unity activity test expects the activity itself to turn
		// it on.
		Yodo1AnalyticsBuilder.setImport_umeng(false);
		// Turns both switches back on because some tests switch them off; tearDown repeats this
		// after each test.
		Yodo1Analytics.setEnable(true, true);
	}

	@After
	public void tearDown() throws Exception {
		Yodo1Analytics.setEnable(true, true);
		// Drops the cached analytics channel list that the online-config test overrides.
		setStatic(YgBasicConfigReader.class, "allAnalyticsChannels", null);
	}

	@Test
	public void unityActivityResumeStartsUmengOnce() {
		ActivityController<Drateno4GameUnityActivity> c = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		assertTrue(Yodo1AnalyticsBuilder.isImportUmeng());
		// Two resumes must still produce exactly one init; the last three log lines are the
		// lifecycle calls tagged with the activity's simple name.
		c.pause().resume();
		List<String> logs = umLogs();
		assertEquals(1, Collections.frequency(logs, "init"));
		assertEquals(Arrays.asList("onResume Drateno4GameUnityActivity", "onPause Drateno4GameUnityActivity",
				"onResume Drateno4GameUnityActivity"), logs.subList(logs.size() - 3, logs.size()));
	}

	@Test
	public void callsReachTheSdkWithTheCallersValues() {
		start();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("k", 1);
		// A null value is logged as an empty string ("n=") rather than being dropped or rejected.
		params.put("n", null);
		Yodo1Analytics.eventAnalytics("open", params);
		Yodo1Analytics.missionBegin("m1");
		Yodo1Analytics.missionCompleted("m1");
		Yodo1Analytics.missionFailed("m2", "boss");
		Yodo1Analytics.onPurchanse("sword", 2, 3.5);
		Yodo1Analytics.onUse("potion", 1, 0.5);
		Yodo1Analytics.onReward(10.0, 3, "t");
		// The charge is logged only at onChargeSuccess, as one pay line built from the stored
		// request: money 6.0, coin 60.0 and source 7 for this record.
		Yodo1Analytics.onChargeRequest(pay("o1"));
		Yodo1Analytics.onChargeSuccess("o1");
		// A REGISTERED account signs in without a provider name and also logs its level 5 before
		// the explicit level 8.
		Yodo1Analytics.setAccount(account("u1", Yodo1DMPAccount.AccountType.REGISTERED, 5));
		Yodo1Analytics.setPlayerLevel(8);
		assertEquals(Arrays.asList("onEvent id=open map={k=1, n=}", "startLevel level=m1", "finishLevel level=m1",
				"failLevel level=m2", "buy item=sword number=2 price=3.5", "use item=potion number=1 price=0.5",
				"bonus coin=10.0 trigger=3", "pay money=6.0 coin=60.0 source=7", "onProfileSignIn puid=u1",
				"setPlayerLevel level=5", "setPlayerLevel level=8"), umLogs());
	}

	@Test
	public void callBeforeInitIsRefusedAndLogged() {
		// The import flag is on but initWithAnalytics was never called, so the call is refused and
		// logged under tag UT instead of reaching the SDK.
		Yodo1AnalyticsBuilder.setImport_umeng(true);
		Yodo1Analytics.missionBegin("m1");
		assertEquals(Collections.emptyList(), umLogs());
		assertTrue(logs("UT").contains("Yodo1AnalyticsManager missionBegin error >>>> 失败，友盟未成功初始化"));
	}

	@Test
	public void setEnableFalseStopsUmeng() {
		start();
		// With both switches off, neither events nor the player level are forwarded.
		Yodo1Analytics.setEnable(false, false);
		Yodo1Analytics.missionBegin("m1");
		Yodo1Analytics.setPlayerLevel(3);
		assertEquals(Collections.emptyList(), umLogs());
	}

	@Test
	public void chargeSuccessNeedsItsRequestAndConsumesIt() {
		start();
		// A success with no matching request logs nothing; the repeated success for o2 also logs
		// nothing because the first one consumed the request.
		Yodo1Analytics.onChargeSuccess("o9");
		Yodo1Analytics.onChargeRequest(pay("o2"));
		Yodo1Analytics.onChargeSuccess("o2");
		Yodo1Analytics.onChargeSuccess("o2");
		assertEquals(Arrays.asList("pay money=6.0 coin=60.0 source=7"), umLogs());
	}

	@Test
	public void accountRules() {
		start();
		// An account with an empty id, or no account at all, is ignored.
		Yodo1Analytics.setAccount(account("", Yodo1DMPAccount.AccountType.REGISTERED, 5));
		Yodo1Analytics.setAccount(null);
		assertEquals(Collections.emptyList(), umLogs());
		// another provider is named; level -100 leaves the level unset
		Yodo1Analytics.setAccount(account("u2", Yodo1DMPAccount.AccountType.QQ, -100));
		assertEquals(Arrays.asList("onProfileSignIn provider=QQ puid=u2"), umLogs());
	}

	@Test
	public void eventWithoutParamsAndRewardSourceOutOfRange() {
		start();
		Yodo1Analytics.eventAnalytics("plain", null);
		// Source 42 is outside the accepted range and is logged as trigger=1, while the in-range 3
		// above passed through unchanged.
		Yodo1Analytics.onReward(5.0, 42, "t");
		assertEquals(Arrays.asList("onEvent id=plain", "bonus coin=5.0 trigger=1"), umLogs());
	}

	@Test
	public void onlineConfigAnswersTheStoredParameter() throws Exception {
		start();
		app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().putString("k1", "v1").commit();
		assertEquals("v1", UnitySupportOnlineConfig.getOnlineConfigInfo("k1"));
		// Both a missing key and a null key answer an empty string, not null.
		assertEquals("", UnitySupportOnlineConfig.getOnlineConfigInfo("missing"));
		assertEquals("", UnitySupportOnlineConfig.getOnlineConfigInfo(null));
		assertEquals("v1", YgGameUtilsChannel.getAnalyticsOnlineConfig(app, "k1"));
		// Switching only the first flag off is enough to make online config answer empty.
		Yodo1Analytics.setEnable(false, true);
		assertEquals("", UnitySupportOnlineConfig.getOnlineConfigInfo("k1"));
		// With the channel list holding only another channel, the channel util answers null
		// instead of the stored value.
		setStatic(YgBasicConfigReader.class, "allAnalyticsChannels", new ArrayList<String>(Arrays.asList("Talkingdata")));
		assertNull(YgGameUtilsChannel.getAnalyticsOnlineConfig(app, "k1"));
	}

	@Test
	public void unityOnEventLogsIdAndLabel() {
		UnitySupportAnalytics.onEvent("e1");
		UnitySupportAnalytics.onEvent("e2", "lbl");
		assertEquals(Arrays.asList("onEvent event_id=e1", "onEvent event_id=e2,label=lbl"), logs("UnitySupportAnalytics"));
	}

	/** Inits analytics as Drateno4GameBasic.onResume does, then forgets the init logs. */
	private void start() {
		Yodo1AnalyticsManager.getInstance().initWithAnalytics(app);
		// Init must have been logged; ShadowLog.clear then empties every tag, so later umLogs()
		// calls show only what the test did after start().
		assertTrue(umLogs().contains("init"));
		ShadowLog.clear();
	}

	private static Yodo1DMPPay pay(String orderId) {
		// Every field except the order id is fixed, so the expected pay line is the same for each
		// order.
		return new Yodo1DMPPay(orderId, "gem", 6.0, Yodo1DMPPay.DMP_CURRENCY_TYPE_CNY, 60.0,
				Yodo1DMPPay.DMP_PAY_CHANNEL_TELECOM, "telecom");
	}

	private static Yodo1DMPAccount account(String id, Yodo1DMPAccount.AccountType type, int level) {
		return new Yodo1DMPAccount(id, type, "name", level, Yodo1DMPAccount.Gender.MALE, 20, "s1");
	}

	private static List<String> umLogs() {
		return logs("UMGameAgent");
	}

	private static List<String> logs(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.add(item.msg);
		}
		return out;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField plus setAccessible lets tests reset private statics that have no public
		// reset.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
