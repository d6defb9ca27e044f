/*
 * Forwards game analytics calls (custom events, level progress, payments, item use, rewards,
 * account data and activity lifecycle) to up to three optional channel adapter classes that are
 * loaded by reflection at call time. initWithAnalytics must run first: it stores the application
 * context, copies import flags and TalkingData keys from the app config into
 * Yodo1AnalyticsBuilder, then initializes each imported channel and records success in a
 * per-channel flag. Each public method calls a private per-channel method for each channel that
 * supports the action. Each private method goes ahead only if its channel is both imported and in
 * use according to Yodo1AnalyticsBuilder and its init flag is set. It then looks up the adapter
 * class, creates a new instance and invokes a named method on it, and logs any failure instead of
 * throwing. Payment data for the UMeng channel is kept between onChargeRequest and onChargeSuccess
 * in a map keyed by order id.
 */
package com.drateno.sdk.game.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameUtils;
import com.drateno.sdk.utils.YgBasicConfigReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton; all shown state (context, init flags, pending payments, player id)
 * lives on the one instance returned by getInstance, so it persists for the life of the process.
 */
public class Yodo1AnalyticsManager {
	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static Yodo1AnalyticsManager instance;
	/**
	 * Application context captured by initWithAnalytics; it stays null until that call and is
	 * passed to adapter init, UMeng onEvent and getConfigParam.
	 */
	private Context context;
	/**
	 * Pending payments keyed by order id: onChargeRequest adds entries and onChargeSuccessUmeng
	 * reads and removes them. It is cleared wholesale when it grows past 100 entries.
	 */
	private Map<String, Yodo1DMPPay> map_payinfo;

	/**
	 * Channel names handed to YgBasicConfigReader.isAnalyticsChannelImport to decide whether each
	 * channel is imported.
	 */
	private static final String CONFIG_KEY_PUBLISH_DMP_IMPORT_UMENG = "Umeng";
	private static final String CONFIG_KEY_PUBLISH_DMP_IMPORT_TALKINGDATA = "Talkingdata";

	/**
	 * Property keys read through Drateno4GameUtils.getPropertiesContent, and only when TalkingData
	 * is imported, to supply the appid and channel id to TalkingData init.
	 */
	private static final String CONFIG_KEY_PUBLISH_DMP_KEY_TALKINGDATA_APPID = "talkingdata_appid";
	private static final String CONFIG_KEY_PUBLISH_DMP_KEY_TALKINGDATA_CHANNELID = "talkingdata_channelid";

	/**
	 * Per-channel init results. Each is set true only after the adapter's init call returns
	 * without an exception, and every forwarding method for that channel checks it before invoking
	 * anything.
	 */
	private boolean result_init_um = false;
	private boolean result_init_tongrd = false;
	private boolean result_init_td = false;

	/**
	 * Account id remembered by setAccount. Starts empty, and setPlayerLevelTalkingdata refuses to
	 * report while it is still empty.
	 */
	private String playerId = "";

	/**
	 * Private so that getInstance is the only way to obtain an instance; the payment map starts
	 * out empty.
	 */
	private Yodo1AnalyticsManager() {
		map_payinfo = new HashMap<String, Yodo1DMPPay>();
	}

	/**
	 * 统计talkingdata event
	 * 
	 * @param eventId
	 * @param params
	 */
	private void eventTalkingdata(String eventId, Map<String, Object> params) {
		// A channel that is not imported or is switched off is skipped silently; only the
		// not-initialized case below is logged.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager event error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		// The adapter is instantiated through its no-arg constructor on every call, so no adapter
		// object is kept between calls. getDeclaredMethod needs the exact declared parameter
		// types, so the adapter must declare onEvent(String, HashMap). At run time params must be
		// a HashMap or null, otherwise invoke throws IllegalArgumentException and the catch below
		// logs it.
		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onEvent", String.class, HashMap.class)
						.invoke(channel.newInstance(), eventId, params);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager event error >>>> Talkingdata发送统计失败!");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager event error >>>> Talkingdata发送统计失败! 接口未找到");
		}
	}

	/**
	 * 统计同道event
	 * 
	 * @param eventId
	 * @param params
	 */
	private void eventTongrd(String eventId, Map<String, Object> params) {
		// Same guard-then-reflect pattern as eventTalkingdata, aimed at the Tongrd adapter's
		// onEvent(String, HashMap), and subject to the same HashMap argument rule.
		if (!Yodo1AnalyticsBuilder.isImportTongrd()
				|| !Yodo1AnalyticsBuilder.isUseTongrd()) {
			return;
		}

		if (!result_init_tongrd) {
			YLog.e("Yodo1AnalyticsManager event error >>>> 失败，同道未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.Tongrd);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onEvent", String.class, HashMap.class)
						.invoke(channel.newInstance(), eventId, params);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager event error >>>> 同道发送统计失败!");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager event error >>>> 同道发送统计失败! 接口未找到");
		}
	}

	/**
	 * 统计友盟event
	 * 
	 * @param eventId
	 * @param params
	 */
	private void eventUmeng(String eventId, Map<String, Object> params) {
		// Unlike the other channels, UMeng receives a copy of the parameters in which every value
		// has been turned into a String.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager event error >>>> 失败，友盟未成功初始化");
			return;
		}

		// Conversion example: {"level": 5, "hint": null} becomes {"level": "5", "hint": ""}. Null
		// params yield an empty map rather than null, so the adapter always gets a map.
		HashMap<String, String> stringMap = new HashMap<String, String>();

		if (params != null) {
			// 友盟只接收字符串类型的value
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				String tmp_v = "";
				if (entry.getValue() != null) {
					tmp_v = entry.getValue().toString();
				}

				stringMap.put(entry.getKey(), tmp_v);
			}
		}

		// The UMeng adapter's onEvent also takes the stored application context as its first
		// argument.
		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onEvent", Context.class, String.class,
						HashMap.class).invoke(channel.newInstance(), context, eventId,
						stringMap);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager event error >>>> 友盟发送统计失败!");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager event error >>>> 友盟发送统计失败!接口未找到");
		}
	}

	/**
	 * Maps a channel type to an adapter class in this package by fully qualified name. It returns
	 * null when the class cannot be loaded, and each caller treats that case by logging and
	 * skipping the call.
	 */
	private static Class getChannelClass(Yodo1AnalyticsBuilder.DMPType type) {
		// 接口类定义
		String yodo1AnalyticsChannelName = "";

		String className = "";
		// Only these three types have names. Any other value leaves className empty, so the lookup
		// uses the bare package prefix, fails, and the method returns null.
		switch (type) {
		case UMeng:
			className = "Yodo1AnalyticsForUM";
			break;
		case TalkingData:
			className = "Yodo1AnalyticsForTD";
			break;
		case Tongrd:
			className = "Yodo1AnalyticsForTongrd";
			break;
		default:
			break;
		}
		yodo1AnalyticsChannelName = "com.drateno.sdk.game.analytics." + className;

		Class channel = null;
		try {
			// The lookup runs on every call with no caching. ClassNotFoundException is only
			// printed, and the caller decides what to log.
			channel = Class.forName(yodo1AnalyticsChannelName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return channel;
	}

	/**
	 * 获取接口实例对象
	 * 
	 * @return
	 */
	public static Yodo1AnalyticsManager getInstance() {
		// The first call creates the instance and every later call returns that same object.
		if (instance == null) {
			instance = new Yodo1AnalyticsManager();
		}

		return instance;
	}

	/**
	 * 配置项(是否接入了各统计渠道、key等)
	 */
	private void initConfig() {
		// Reads whether the Talkingdata and Umeng channels are imported from the app's analytics
		// config. The Tongrd channel's import flag and key are not touched here, so they come from
		// whatever already set them on Yodo1AnalyticsBuilder.
		boolean importTalkingdata = YgBasicConfigReader.isAnalyticsChannelImport(
				this.context, CONFIG_KEY_PUBLISH_DMP_IMPORT_TALKINGDATA);
		boolean importUmeng = YgBasicConfigReader.isAnalyticsChannelImport(
				this.context, CONFIG_KEY_PUBLISH_DMP_IMPORT_UMENG);

		boolean storeImportUmeng = false;
		boolean storeImportTalkingdata = false;
		if (importUmeng) {
			storeImportUmeng = true;
		}

		if (importTalkingdata) {
			storeImportTalkingdata = true;
		}

		// Publishes the flags globally. Every forwarding method and every init method consults
		// these builder flags, so this must run before the init calls.
		Yodo1AnalyticsBuilder.setImport_umeng(storeImportUmeng);
		Yodo1AnalyticsBuilder.setImportTalkingdata(storeImportTalkingdata);

		// TalkingData init later reads these two keys back from the builder, so they have to be
		// stored before initTalkingdata runs.
		if (storeImportTalkingdata) {
			Yodo1AnalyticsBuilder.setKey_talkingdata_appid(Drateno4GameUtils
					.getPropertiesContent(this.context,
							CONFIG_KEY_PUBLISH_DMP_KEY_TALKINGDATA_APPID));
			Yodo1AnalyticsBuilder.setKey_talkingdata_channelid(Drateno4GameUtils
					.getPropertiesContent(this.context,
							CONFIG_KEY_PUBLISH_DMP_KEY_TALKINGDATA_CHANNELID));
		}
	}

	/**
	 * 初始化talkingData
	 */
	private void initTalkingdata() {
		// Makes init idempotent: after one success, repeat initWithAnalytics calls skip the
		// channel. After a failure the flag stays false, so the next call retries.
		if (result_init_td) {
			return;
		}

		// Init checks only the import flag, not the use flag, so an imported but disabled channel
		// is still initialized while its forwarding methods stay skipped.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()) {
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				// Invokes the adapter's init(Context, String, String) with the stored application
				// context and the appid and channel id that initConfig placed in the builder.
				channel.getDeclaredMethod("init", Context.class, String.class,
						String.class).invoke(channel.newInstance(), this.context,
						Yodo1AnalyticsBuilder.getKey_talkingdata_appid(),
						Yodo1AnalyticsBuilder.getKey_talkingdata_channelid());
				// Reached only if invoke returned normally. Any exception, including
				// NoSuchMethodException or one thrown inside the adapter's init, leads to the
				// catch and keeps the flag false.
				result_init_td = true;
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager init error >>>> TalkingData统计初始化失败!");
				result_init_td = false;
			}
		} else {
			YLog.e("Yodo1AnalyticsManager init error >>>> TalkingData统计初始化失败! 接口未找到");
		}
	}

	/**
	 * 初始化同道
	 */
	private void initTongrd() {
		// Same idempotent pattern as initTalkingdata, guarded by result_init_tongrd and the Tongrd
		// import flag.
		if (result_init_tongrd) {
			return;
		}

		if (!Yodo1AnalyticsBuilder.isImportTongrd()) {
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.Tongrd);
		if (channel != null) {
			try {
				// The Tongrd adapter's init takes the context and the app key read from
				// Yodo1AnalyticsBuilder.getKey_tongrd_appkey().
				channel.getDeclaredMethod("init", Context.class, String.class)
						.invoke(channel.newInstance(), this.context,
								Yodo1AnalyticsBuilder.getKey_tongrd_appkey());
				result_init_tongrd = true;
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager init error >>>> 同道统计初始化失败!");
				result_init_tongrd = false;
			}
		} else {
			YLog.e("Yodo1AnalyticsManager init error >>>> 同道统计初始化失败! 接口未找到");
		}
	}

	/**
	 * 初始化Umeng
	 */
	private void initUmeng() {
		// Same idempotent pattern for UMeng. Its init takes only the context, and when the adapter
		// class cannot be loaded, result_init_um simply stays false.
		if (result_init_um) {
			return;
		}

		if (!Yodo1AnalyticsBuilder.isImportUmeng()) {
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("init", Context.class).invoke(
						channel.newInstance(), this.context);
				result_init_um = true;
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager init error >>>> 友盟统计初始化失败!");
				result_init_um = false;
			}
		}
	}

	/**
	 * logoutUmeng
	 */
	private void logoutUmeng() {
		// Only UMeng has a logout. The adapter's no-argument logout is invoked on a fresh
		// instance.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager logout error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("logout").invoke(channel.newInstance());
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager logout error >>>> 调用友盟logout失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager logout error >>>> 调用友盟logout失败, 接口未找到!");
		}
	}

	/**
	 * 统计上报关卡开始
	 */
	private void missionBeginTalkingdata(String stage_id) {
		// Forwards the stage id to the TalkingData adapter's missionBegin(String) after the usual
		// import, use and init checks.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("missionBegin", String.class).invoke(
						channel.newInstance(), stage_id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用TalkingData的missionBegin失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用TalkingData的missionBegin失败, 接口未找到!");
		}
	}

	/**
	 * 统计上报关卡开始
	 */
	private void missionBeginUmeng(String stage_id) {
		// UMeng counterpart of missionBeginTalkingdata with the same signature and guards.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("missionBegin", String.class).invoke(
						channel.newInstance(), stage_id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用友盟missionBegin失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionBegin error >>>> 调用友盟missionBegin失败, 接口未找到!");
		}
	}

	/**
	 * 统计上报关卡完成
	 */
	private void missionCompletedTalkingdata(String stage_id) {
		// Forwards the stage id to the TalkingData adapter's missionCompleted(String).
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("missionCompleted", String.class).invoke(
						channel.newInstance(), stage_id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用TalkingData的missionCompleted失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用TalkingData的missionCompleted失败, 接口未找到!");
		}
	}

	/**
	 * 统计上报关卡完成
	 */
	private void missionCompletedUmeng(String stage_id) {
		// UMeng counterpart of missionCompletedTalkingdata.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("missionCompleted", String.class).invoke(
						channel.newInstance(), stage_id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用友盟missionCompleted失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionCompleted error >>>> 调用友盟missionCompleted失败, 接口未找到!");
		}
	}

	/**
	 * 统计上报关卡失败
	 */
	private void missionFailedTalkingdata(String stage_id, String fail_info) {
		// TalkingData receives both the stage id and the failure text through
		// missionFailed(String, String).
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("missionFailed", String.class, String.class)
						.invoke(channel.newInstance(), stage_id, fail_info);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用TalkingData的missionFailed失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用TalkingData的missionFailed失败, 接口未找到!");
		}
	}

	/**
	 * 统计上报关卡失败
	 */
	private void missionFailedUmeng(String stage_id) {
		// The UMeng adapter's missionFailed takes only the stage id, so the failure text that
		// missionFailed receives does not reach this channel.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("missionFailed", String.class).invoke(
						channel.newInstance(), stage_id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用友盟missionFailed失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager missionFailed error >>>> 调用友盟missionFailed失败, 接口未找到!");
		}
	}

	/**
	 * onChargeRequest, 付费请求时调用此方法
	 * 
	 * @param pay
	 *            付费信息
	 */
	private void onChargeRequestTalkingdata(Yodo1DMPPay pay) {
		// Sends the whole order to TalkingData when the charge is requested. The pay getters are
		// evaluated inside the try, so an exception from them is caught and logged like a
		// reflection failure.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				// The declared parameter types are the boxed Double, not double, so the adapter
				// has to declare onChargeRequest with exactly these boxed types for the lookup to
				// succeed.
				channel
						.getDeclaredMethod("onChargeRequest", String.class, String.class,
								Double.class, String.class, Double.class, String.class)
						.invoke(channel.newInstance(), pay.getOrderId(),
								pay.getProductName(), pay.getProductPrice(),
								pay.getCurrencyType(), pay.getCoin(),
								pay.getChannelDescription());
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 调用TalkingData的onChargeRequest失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>> 调用TalkingData的onChargeRequest失败, 接口未找到!");
		}
	}

	/**
	 * 付费成功时调用
	 * 
	 * @param orderNo
	 *            订单号
	 */
	private void onChargeSuccessTalkingdata(String orderNo) {
		// Sends only the order number. Unlike the UMeng path, it does not read or remove anything
		// from map_payinfo.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onChargeSuccess", String.class).invoke(
						channel.newInstance(), orderNo);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用TalkingData的onChargeSuccess失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用TalkingData的onChargeSuccess失败, 接口未找到!");
		}
	}

	/**
	 * onChargeSuccess, 充值成功后调用
	 * 
	 * @param orderNo
	 *            订单号(需先通过onChargeRequest记录下单数据)
	 */
	private void onChargeSuccessUmeng(String orderNo) {
		// The UMeng success report needs the price, coin and channel from the matching earlier
		// request, which onChargeRequest stored in map_payinfo under the same order id.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 失败，友盟未成功初始化");
			return;
		}

		// An unknown order id, including one dropped when the map was cleared at its size cap,
		// stops the call and is logged. The order id must match the one given to onChargeRequest
		// exactly, because it is a HashMap key.
		if (map_payinfo == null || map_payinfo.get(orderNo) == null) {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 错误, 没有找到下单数据, 请先调用onChargeRequest ...");
			return;
		}

		Yodo1DMPPay pay = map_payinfo.get(orderNo);

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				// The adapter is called with onChargeSuccess(Double, Double, Integer) built from
				// the stored pay object's price, coin and channel.
				channel
						.getDeclaredMethod("onChargeSuccess", Double.class, Double.class,
								Integer.class)
						.invoke(channel.newInstance(), pay.getProductPrice(),
								pay.getCoin(), pay.getChannel());
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用友盟onChargeSuccess失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onChargeSuccess error >>>> 调用友盟onChargeSuccess失败, 接口未找到!");
		}

		// The entry is removed once the lookup has succeeded, even if the adapter class was
		// missing or the invoke failed, so each order is reported at most once. The early returns
		// above leave it in the map.
		map_payinfo.remove(orderNo);
	}

	/**
	 * onDestory
	 * 
	 * @param activity
	 */
	private void onDestoryUmeng(Activity activity) {
		// Only UMeng has a destroy hook. The activity is passed straight to the adapter's
		// onDestory(Activity).
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onDestory error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onDestory", Activity.class).invoke(
						channel.newInstance(), activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onDestory error >>>> 调用友盟onDestory失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onDestory error >>>> 调用友盟onDestory失败, 接口未找到!");
		}
	}

	/**
	 * onPause, 游戏暂停(退出)时调用此方法
	 */
	private void onPauseTalkingdata(Activity activity) {
		// Pause hook for TalkingData: passes the activity to the adapter's onPause(Activity) after
		// the usual checks.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 失败，Talkingdata未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onPause", Activity.class).invoke(
						channel.newInstance(), activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用TalkingData的onPause失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用TalkingData的onPause失败, 接口未找到!");
		}
	}

	/**
	 * onPause, 游戏暂停(退出)时调用此方法
	 */
	private void onPauseTongrd(Activity activity) {
		// Pause hook for the Tongrd adapter, with the same shape as onPauseTalkingdata.
		if (!Yodo1AnalyticsBuilder.isImportTongrd()
				|| !Yodo1AnalyticsBuilder.isUseTongrd()) {
			return;
		}

		if (!result_init_tongrd) {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 失败，同道未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.Tongrd);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onPause", Activity.class).invoke(
						channel.newInstance(), activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用同道onPause失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用同道onPause失败, 接口未找到!");
		}
	}

	/**
	 * onPause, 游戏暂停(退出)时调用此方法
	 */
	private void onPauseUmeng(Activity activity) {
		// Pause hook for the UMeng adapter, with the same shape as onPauseTalkingdata.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onPause", Activity.class).invoke(
						channel.newInstance(), activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用友盟onPause失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPause error >>>> 调用友盟onPause失败, 接口未找到!");
		}
	}

	/**
	 * 购买道具统计
	 * 
	 * @param item_id
	 *            道具ID
	 * @param item_amount
	 *            道具数量
	 * @param item_price
	 *            道具价格
	 */
	private void onPurchanseTalkingdata(String item_id, int item_amount,
			double item_price) {
		// The int and double arguments are autoboxed by invoke. The lookup names Integer and
		// Double, so the adapter must declare onPurchanse with those boxed types.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel
						.getDeclaredMethod("onPurchanse", String.class, Integer.class,
								Double.class)
						.invoke(channel.newInstance(), item_id, item_amount, item_price);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用TalkingData的onPurchanse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用TalkingData的onPurchanse失败, 接口未找到!");
		}
	}

	/**
	 * onPurchanse, 购买道具统计
	 * 
	 * @param item_id
	 *            道具ID
	 * @param item_amount
	 *            道具数量
	 * @param item_price
	 *            道具价格
	 */
	private void onPurchanseUmeng(String item_id, int item_amount, double item_price) {
		// UMeng counterpart of onPurchanseTalkingdata with an identical signature.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel
						.getDeclaredMethod("onPurchanse", String.class, Integer.class,
								Double.class)
						.invoke(channel.newInstance(), item_id, item_amount, item_price);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用友盟onPurchanse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onPurchanse error >>>> 调用友盟onPurchanse失败, 接口未找到!");
		}
	}

	/**
	 * onResume, 游戏恢复时调用此方法
	 */
	private void onResumeTalkingdata(Activity activity) {
		// Resume hook for TalkingData, mirroring onPauseTalkingdata.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 失败，Talkingdata未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onResume", Activity.class).invoke(
						channel.newInstance(), activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用TalkingData的onResume失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用TalkingData的onResume失败, 接口未找到!");
		}
	}

	/**
	 * onResume, 游戏恢复时调用此方法
	 */
	private void onResumeTongrd(Activity activity) {
		// Resume hook for the Tongrd adapter.
		if (!Yodo1AnalyticsBuilder.isImportTongrd()
				|| !Yodo1AnalyticsBuilder.isUseTongrd()) {
			return;
		}

		if (!result_init_tongrd) {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 失败，同道未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.Tongrd);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onResume", Activity.class).invoke(
						channel.newInstance(), activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用同道onResume失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用同道onResume失败, 接口未找到!");
		}
	}

	/**
	 * onResume, 游戏恢复时调用此方法
	 */
	private void onResumeUmeng(Activity activity) {
		// Resume hook for the UMeng adapter.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onResume", Activity.class).invoke(
						channel.newInstance(), activity);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用友盟onResume失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onResume error >>>> 调用友盟onResume失败, 接口未找到!");
		}
	}

	/**
	 * 奖励(相当于直接购买了道具,道具的增加无法统计)
	 * 
	 * @param amount
	 *            价格
	 * @param item_id
	 *            道具ID
	 */
	private void onRewardTalkingdata(double amount, String item_id) {
		// TalkingData identifies the reward item by a String, which onReward passes in as
		// trade_name.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onReward error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onReward", Double.class, String.class)
						.invoke(channel.newInstance(), amount, item_id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用TalkingData的onReward失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用TalkingData的onReward失败, 接口未找到!");
		}
	}

	/**
	 * onReward, 奖励(相当于直接购买了道具,道具的增加无法统计)
	 * 
	 * @param amount
	 *            价格
	 * @param item_id
	 *            道具ID
	 */
	private void onRewardUmeng(double amount, int item_id) {
		// UMeng identifies the reward item by an int, passed through onReward(Double, Integer)
		// together with the amount.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onReward error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onReward", Double.class, Integer.class)
						.invoke(channel.newInstance(), amount, item_id);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用友盟onReward失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onReward error >>>> 调用友盟onReward失败, 接口未找到!");
		}
	}

	/**
	 * 使用道具统计
	 * 
	 * @param item_id
	 *            道具ID
	 * @param item_amount
	 *            道具数量
	 */
	private void onUseTalkingdata(String item_id, int item_amount) {
		// TalkingData's onUse takes only the item id and amount, so the price that onUse receives
		// does not reach this channel.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("onUse", String.class, Integer.class)
						.invoke(channel.newInstance(), item_id, item_amount);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用TalkingData的onUse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用TalkingData的onUse失败, 接口未找到!");
		}
	}

	/**
	 * onUse, 使用道具统计
	 * 
	 * @param item_id
	 *            道具ID
	 * @param item_amount
	 *            道具数量
	 * @param item_price
	 *            道具价格
	 */
	private void onUseUmeng(String item_id, int item_amount, double item_price) {
		// UMeng's onUse takes the item id, amount and price as String, Integer and Double.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel
						.getDeclaredMethod("onUse", String.class, Integer.class, Double.class)
						.invoke(channel.newInstance(), item_id, item_amount, item_price);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用友盟onUse失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager onUse error >>>> 调用友盟onUse失败, 接口未找到!");
		}
	}

	/**
	 * 设置玩家信息,包括账号ID,账号类型,账号名,玩家等级,性别,年龄,区服
	 * 
	 * @param accountId
	 *            账号ID
	 * @param accountType
	 *            账号类型
	 * @param accountName
	 *            账号名
	 * @param level
	 *            玩家等级
	 * @param gender
	 *            性别
	 * @param age
	 *            年龄
	 * @param gameSvr
	 *            区服
	 */
	private void setAccountTalkingData(String accountId,
			Yodo1DMPAccount.AccountType accountType, String accountName, int level,
			Yodo1DMPAccount.Gender gender, int age, String gameSvr) {
		// Sends the full account profile to TalkingData.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				// The enums are turned into ints inside the try, so a null accountType or gender
				// throws NullPointerException there; the catch logs it and nothing is sent.
				channel
						.getDeclaredMethod("setAccount", String.class, Integer.class,
								String.class, Integer.class, Integer.class, Integer.class,
								String.class)
						.invoke(channel.newInstance(), accountId,
								accountType.getValueToInt(), accountName, level,
								gender.getValue(), age, gameSvr);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用TalkingData的setAccount失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用TalkingData的setAccount失败, 接口未找到!");
		}
	}

	/**
	 * 设置玩家信息,包括账号ID,账号类型,玩家等级
	 * 
	 * @param accountId
	 *            账号ID
	 * @param accountType
	 *            账号类型
	 * @param level
	 *            玩家等级
	 */
	private void setAccountUmeng(String accountId,
			Yodo1DMPAccount.AccountType accountType, int level) {
		// UMeng receives only the id, the account type as a String and the level.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				// The account type uses getValueToString here, whereas the TalkingData path uses
				// getValueToInt for the same enum.
				channel
						.getDeclaredMethod("setAccount", String.class, String.class,
								Integer.class)
						.invoke(channel.newInstance(), accountId,
								accountType.getValueToString(), level);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用友盟setAccount失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 调用友盟setAccount失败, 接口未找到!");
		}

	}

	/**
	 * 设置玩家信息-等级
	 * 
	 * @param level
	 */
	private void setPlayerLevelTalkingdata(int level) {
		// Reports a level change for the player last set by setAccount.
		if (!Yodo1AnalyticsBuilder.isImportTalkingdata()
				|| !Yodo1AnalyticsBuilder.isUseTalkingdata()) {
			return;
		}

		if (!result_init_td) {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 失败，TalkingData未成功初始化");
			return;
		}

		// Requires an earlier setAccount with a non-empty id; otherwise the call is logged and
		// skipped. The UMeng variant has no such requirement.
		if (TextUtils.isEmpty(playerId)) {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用TalkingData的setPlayerLevel失败, 需先调用setAccount设置accountId!");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.TalkingData);
		if (channel != null) {
			try {
				// The stored playerId is sent together with the level because the TalkingData
				// adapter's setPlayerLevel takes both.
				channel.getDeclaredMethod("setPlayerLevel", String.class, Integer.class)
						.invoke(channel.newInstance(), playerId, level);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用TalkingData的setPlayerLevel失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用TalkingData的setPlayerLevel失败, 接口未找到!");
		}
	}

	/**
	 * 设置玩家信息-等级
	 * 
	 * @param level
	 */
	private void setPlayerLevelUmeng(int level) {
		// Unlike TalkingData, the UMeng adapter's setPlayerLevel takes only the level.
		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			return;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 失败，友盟未成功初始化");
			return;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				channel.getDeclaredMethod("setPlayerLevel", Integer.class).invoke(
						channel.newInstance(), level);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用友盟setPlayerLevel失败");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setPlayerLevel error >>>> 调用友盟setPlayerLevel失败, 接口未找到!");
		}
	}

	/**
	 * 自定义事件统计
	 * 
	 * @param eventId
	 *            事件ID
	 * @param params
	 *            参数
	 */
	public void event(String eventId, Map<String, Object> params) {
		// Fans the event out to every channel in a fixed order. A failure or skip in one channel
		// never stops the others, because each private method catches its own exceptions.
		eventUmeng(eventId, params);
		eventTongrd(eventId, params);
		eventTalkingdata(eventId, params);
	}

	/**
	 * 获取在线参数
	 * 
	 * @param key
	 * @return
	 */
	public String getOnlineConfigParams(String key) {
		// Returns null whenever UMeng is not imported, not in use, not initialized, its adapter is
		// missing or the call throws. Callers have to handle null.
		String onlineParam = null;

		if (!Yodo1AnalyticsBuilder.isImportUmeng()
				|| !Yodo1AnalyticsBuilder.isUseUmeng()) {
			YLog.e("Yodo1AnalyticsManager getOnlineConfigParams error >>>> 获取友盟在线参数失败, 友盟未开启!");
			return onlineParam;
		}

		if (!result_init_um) {
			YLog.e("Yodo1AnalyticsManager getOnlineConfigParams error >>>> 失败，TalkingData未成功初始化");
			return onlineParam;
		}

		Class channel = getChannelClass(Yodo1AnalyticsBuilder.DMPType.UMeng);
		if (channel != null) {
			try {
				// The adapter's return value is cast to String inside the try, so a non-String
				// result ends up in the catch and null is returned.
				onlineParam = (String) channel.getDeclaredMethod("getConfigParam",
						Context.class, String.class).invoke(channel.newInstance(),
						this.context, key);
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e("Yodo1AnalyticsManager getOnlineConfigParams error >>>> 获取友盟在线参数失败!");
			}
		} else {
			YLog.e("Yodo1AnalyticsManager getOnlineConfigParams error >>>> 获取友盟在线参数失败, 接口未找到!");
		}
		return onlineParam;
	}

	/**
	 * 初始化各个DMP
	 */
	public void initWithAnalytics(Context context) {
		// Keeps the application context rather than the caller's context, so no Activity is held
		// by the singleton. A null argument throws here, before any config is read.
		this.context = context.getApplicationContext();

		// Must run before the init methods, which read the import flags and keys that it places in
		// Yodo1AnalyticsBuilder.
		initConfig();

		// umeng
		initUmeng();

		// Yodo1Tongrd
		initTongrd();

		// Talkingdata
		initTalkingdata();
	}

	/**
	 * 友盟登出
	 */
	public void logout() {
		// Logout is forwarded to UMeng only.
		logoutUmeng();
	}

	/**
	 * 统计上报关卡开始
	 */
	public void missionBegin(String stage_id) {
		// Umeng is reported first, then TalkingData; Tongrd has no mission methods here.
		missionBeginUmeng(stage_id);
		missionBeginTalkingdata(stage_id);
	}

	/**
	 * 统计上报关卡完成
	 */
	public void missionCompleted(String stage_id) {
		// Same two channels and order as missionBegin.
		missionCompletedUmeng(stage_id);
		missionCompletedTalkingdata(stage_id);
	}

	/**
	 * 统计上报关卡失败
	 */
	public void missionFailed(String stage_id, String fail_info) {
		// Only the TalkingData call receives fail_info.
		missionFailedUmeng(stage_id);
		missionFailedTalkingdata(stage_id, fail_info);
	}

	/**
	 * onChargeRequest, 付费请求时调用此方法
	 * 
	 * @param pay
	 *            付费信息
	 */
	public void onChargeRequest(Yodo1DMPPay pay) {
		// An order without an id cannot be matched by onChargeSuccess later, so it is rejected
		// before anything is stored or sent.
		if (pay == null || TextUtils.isEmpty(pay.getOrderId())) {
			YLog.e("Yodo1AnalyticsManager onChargeRequest error >>>>> 传入了空的Yodo1DMPPay或者该变量未经初始化!");
			return;
		}

		// The constructor already creates the map; this only rebuilds it if it is null.
		if (map_payinfo == null) {
			map_payinfo = new HashMap<String, Yodo1DMPPay>();
		}

		// 下单数据过多时清空, 防止map无限增长
		int maxcnt = 100;
		// The check runs before the put, so the map can reach 101 entries. On the next request the
		// size of 101 exceeds 100, the map is emptied and the new order becomes its only entry,
		// which drops every pending order that had no success report yet.
		if (map_payinfo.size() > maxcnt) {
			map_payinfo.clear();
		}

		// A repeated order id replaces the earlier pay data, and UMeng success then reports the
		// newer values.
		map_payinfo.put(pay.getOrderId(), pay);

		// Only TalkingData is told about the request now. UMeng is reported once, on success,
		// using the stored entry.
		onChargeRequestTalkingdata(pay);
	}

	/**
	 * 充值成功后调用
	 */
	public void onChargeSuccess(String orderNo) {
		// UMeng runs first and consumes the stored order entry; TalkingData needs only the order
		// number.
		onChargeSuccessUmeng(orderNo);
		onChargeSuccessTalkingdata(orderNo);
	}

	/**
	 * onDestory
	 * 
	 * @param activity
	 */
	public void onDestory(Activity activity) {
		// Forwarded to UMeng only.
		onDestoryUmeng(activity);
	}

	/**
	 * 游戏暂停(退出)时调用此方法
	 */
	public void onPause(Activity activity) {
		// Pause is forwarded to all three channels in the same order as event.
		onPauseUmeng(activity);
		onPauseTongrd(activity);
		onPauseTalkingdata(activity);
	}

	/**
	 * 购买道具统计
	 * 
	 * @param item_id
	 *            道具ID
	 * @param item_amount
	 *            道具数量
	 * @param item_price
	 *            道具价格
	 */
	public void onPurchanse(String item_id, int item_amount, double item_price) {
		// Purchases go to UMeng and TalkingData with the same three values.
		onPurchanseUmeng(item_id, item_amount, item_price);
		onPurchanseTalkingdata(item_id, item_amount, item_price);
	}

	/**
	 * 游戏恢复时调用此方法
	 */
	public void onResume(Activity activity) {
		// Resume mirrors onPause across all three channels.
		onResumeUmeng(activity);
		onResumeTongrd(activity);
		onResumeTalkingdata(activity);
	}

	/**
	 * 奖励(相当于直接购买了道具,道具的增加无法统计)
	 * 
	 * @param amount
	 *            价格
	 * @param item_id
	 *            道具ID(友盟)
	 * @param trade_name
	 *            道具ID(TalkingData)
	 */
	public void onReward(double amount, int item_id, String trade_name) {
		// The two channels take differently typed item ids, so the caller supplies both: the int
		// for UMeng and trade_name for TalkingData.
		onRewardUmeng(amount, item_id);
		onRewardTalkingdata(amount, trade_name);
	}

	/**
	 * 使用道具统计
	 * 
	 * @param item_id
	 *            道具ID
	 * @param item_amount
	 *            道具数量
	 * @param item_price
	 *            道具价格
	 */
	public void onUse(String item_id, int item_amount, double item_price) {
		// The price goes to UMeng only; TalkingData gets the id and amount.
		onUseUmeng(item_id, item_amount, item_price);
		onUseTalkingdata(item_id, item_amount);
	}

	/**
	 * 设置玩家信息,包括账号ID,账号名,账号类型,玩家等级,性别,年龄,区服等
	 * 
	 * @param account
	 *            玩家信息, accountId不能为空
	 */
	public void setAccount(Yodo1DMPAccount account) {
		// An account without an id is rejected before playerId changes, so a bad call leaves the
		// previously set player in place.
		if (account == null || TextUtils.isEmpty(account.getAccountId())) {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，传入了一个空的Yodo1DMPAccount或者accountId为空！");
			return;
		}

		// Stored before either channel call, so setPlayerLevelTalkingdata can use it even if the
		// account calls below fail.
		playerId = account.getAccountId();

		setAccountUmeng(account.getAccountId(), account.getAccountType(),
				account.getLevel());
		setAccountTalkingData(account.getAccountId(), account.getAccountType(),
				account.getAccountName(), account.getLevel(), account.getGender(),
				account.getAge(), account.getGameServer());
	}

	/**
	 * 设置玩家信息-等级
	 * 
	 * @param level
	 */
	public void setPlayerLevel(int level) {
		// UMeng receives the level alone; TalkingData also needs the playerId stored by
		// setAccount.
		setPlayerLevelUmeng(level);
		setPlayerLevelTalkingdata(level);
	}
}
