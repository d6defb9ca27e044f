/*
 * Community adapter for the telecom3 channel. Only the more-games page does anything, and it hands
 * the activity to the EgamePay SDK. Every other override has an empty body, so achievement,
 * challenge, score, rank and page calls return without any effect for this channel.
 */
package com.drateno.sdk.game.community;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;

import com.drateno.sdk.game.Drateno4GameChallengeListener;

public class YgCommunityAdapterTelecom3 extends YgCommunityAdapterBase {

	private Drateno4GameChallengeListener mChallengeListener;
	private boolean isChallenging = false;
	private int mPkId;
	private int mPkType;

	public YgCommunityAdapterTelecom3() {

	}

	@Override
	public void showMoreGamesPage(Activity activity) {
		
		// EgamePay.moreGame opens the more-games page for the given activity.
		EgamePay.moreGame(activity);
	}

	@Override
	public void openAchievement(Activity activity, String achievement) {

	}

	/**
	 * The listener is not stored, and the challenge notifications below do nothing.
	 */
	@Override
	public void setChallengeListener(Drateno4GameChallengeListener listener) {

	}

	@Override
	public void notifyChallengeStart(Activity activity, final String mobileNum) {

	}

	@Override
	public void notifyChallengeOver(Activity activity, final String mobileNum,
			int totalTime) {

	}

	@Override
	public void submitScore(Activity activity, String rank, int score) {

	}

	@Override
	public void showRankPage(Activity activity, String rank) {

	}

	@Override
	public void showRecommendGamePage(Activity activity) {

	}

	@Override
	public void showAchievementPage(Activity activity) {

	}

	@Override
	public void showCirclePage(Activity activity) {

	}

	@Override
	public void showCommunity(Activity activity) {

	}

	@Override
	public void showFriendPage(Activity activity) {

	}

	@Override
	public void showPKPage(Activity activity) {

	}

}
