/*
 * Base for community adapters, turning achievement and leaderboard names into the ids stored in a
 * channel-specific community config. ConfigReader builds the config file name from the channel on
 * each call and parses that raw XML resource to JSON. It keeps the parsed result in static fields
 * shared by all subclasses, and reparses when the name differs from the last one loaded.
 */
package com.drateno.sdk.game.community;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public abstract class YgCommunityAdapterBase implements YgICommunityAdapter {

	private static final String TAG = "YgCommunityAdapterBase";

	/***
	 * 获取成就ID值
	 * 
	 * @param achievement
	 * @return
	 */
	protected String getAchieveId(Context context, String achievement) {

		JSONObject communityInfo = ConfigReader.getCommunityInfo(context);
		JSONObject achievementJsonObj = null;
		if (communityInfo != null)
			achievementJsonObj = communityInfo.optJSONObject(achievement);

		String achieveId = null;
		if (achievementJsonObj != null) {
			// optString gives "" for a missing "achieveId", so null is returned and logged only
			// when the config or the achievement node is missing.
			achieveId = achievementJsonObj.optString("achieveId");

		}
		if (achieveId == null) {
			YLog.e(TAG, "getAchieveId(),achieveId is null,achievement is "
					+ achievement);
		}
		return achieveId;
	}

	/***
	 * 获取排行榜ID
	 * 
	 * @param leaderboard
	 * @return
	 */
	protected String getRankId(Context context, String leaderboard) {

		JSONObject communityInfo = ConfigReader.getCommunityInfo(context);
		JSONObject leaderboardJsonObj = null;
		if (communityInfo != null)
			leaderboardJsonObj = communityInfo.optJSONObject(leaderboard);

		String rankId = null;
		if (leaderboardJsonObj != null) {
			// As with achievements, a node without "rankId" yields "" rather than null.
			rankId = leaderboardJsonObj.optString("rankId");
		}
		if (rankId == null) {
			YLog.e(TAG, "getRankId(),randkId is null,leaderboard is "
					+ leaderboard);
		}
		return rankId;
	}

	static class ConfigReader {
		/**
		 * Static cache shared by every community adapter, tied to the file name in
		 * lastConfigFileName.
		 */
		private static JSONObject mCommunityConfig;
		private static String lastConfigFileName = null;

		private static String getConfigFileName(Context context) {
			// A specific pay channel uses the publish channel name. Otherwise the game channel
			// name is used: "telecom3" gives "drateno_4_game_community_config_telecom3".
			return YgChannelAdapterFactory.getInstance().isSpecificPayChannelId() ? "drateno_4_game_community_config_"
					+ YgBuild.getPublishChannelName(context)
					: "drateno_4_game_community_config_"
							+ Drateno4GameBasic.getInstance().getChannelName(
									context);
		}

		private static boolean isConfigChanged(String curConfigFileName) {
			return (lastConfigFileName == null || !lastConfigFileName
					.equals(curConfigFileName));
		}

		protected static JSONObject getCommunityInfo(Context context) {
			// The name is recomputed on every call, so a channel switch is noticed on the next
			// lookup.
			String configFileName = getConfigFileName(context);
			if (mCommunityConfig == null
					|| isConfigChanged(configFileName)) {
				// A failed parse replaces any earlier config with null.
				mCommunityConfig = Xml2Json.getJsonFromXml(context,
						RR.raw(context, configFileName));
				if (mCommunityConfig == null) {
					YLog.e(TAG, "community config not exit,configFileName:"
							+ configFileName);
				} else {
					// The name is stored only after a successful parse, so a failed file is parsed
					// again on the next call.
					lastConfigFileName = configFileName;
				}
			}

			return mCommunityConfig;
		}
	}

}
