/*
 * Holds process-wide settings for three analytics channels in static fields only, so one value
 * applies to the whole process and the last setter call wins. Each channel has an import flag, a
 * use flag and, for some channels, keys that are read back through getters.
 */
package com.drateno.sdk.game.analytics;

/**
 * Switches and keys of the analytics channels. A channel is imported only when
 * Yodo1AnalyticsManager.initConfig says so, and used unless Yodo1Analytics.setEnable turns it off.
 */
public class Yodo1AnalyticsBuilder {
	public enum DMPType {
		UMeng, TalkingData, Tongrd
	}

	/**
	 * All three import flags start false, so no channel counts as imported until a setter turns it
	 * on.
	 */
	private static boolean import_umeng = false;
	private static boolean import_talkingdata = false;
	private static boolean import_tongrd = false;

	/**
	 * The use flags start true, the opposite of the import flags, so only the import flags decide
	 * anything until a use setter is called.
	 */
	private static boolean use_umeng = true;
	private static boolean use_talkingdata = true;
	private static boolean use_tongrd = true;

	/**
	 * The keys stay null until they are set, and their getters return null before that.
	 */
	private static String key_talkingdata_appid;
	private static String key_talkingdata_channelid;
	private static String key_tongrd_appkey;

	public static boolean isImportUmeng() {
		return import_umeng;
	}

	public static void setImport_umeng(boolean importUmeng) {
		import_umeng = importUmeng;
	}

	public static boolean isImportTalkingdata() {
		return import_talkingdata;
	}

	public static void setImportTalkingdata(boolean importTalkingdata) {
		import_talkingdata = importTalkingdata;
	}

	public static boolean isImportTongrd() {
		return import_tongrd;
	}

	public static boolean isUseUmeng() {
		return use_umeng;
	}

	public static void setUseUmeng(boolean useUmeng) {
		use_umeng = useUmeng;
	}

	public static boolean isUseTalkingdata() {
		return use_talkingdata;
	}

	public static void setUseTalkingdata(boolean useTalkingdata) {
		use_talkingdata = useTalkingdata;
	}

	public static boolean isUseTongrd() {
		return use_tongrd;
	}

	public static String getKey_talkingdata_appid() {
		return key_talkingdata_appid;
	}

	public static void setKey_talkingdata_appid(String appid) {
		key_talkingdata_appid = appid;
	}

	public static String getKey_talkingdata_channelid() {
		return key_talkingdata_channelid;
	}

	public static void setKey_talkingdata_channelid(String channelid) {
		key_talkingdata_channelid = channelid;
	}

	public static String getKey_tongrd_appkey() {
		return key_tongrd_appkey;
	}
}
