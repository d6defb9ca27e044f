/*
 * Lists the community calls that a channel adapter answers. Each page opener takes only the
 * Activity to show from. The score and achievement calls name their target by a string, and a
 * challenge pair reports the start and the end of a challenge for a phone number.
 */
package com.drateno.sdk.game.community;

import android.app.Activity;

import com.drateno.sdk.game.Drateno4GameChallengeListener;

/**
 * The community pages and challenge calls of one channel.
 */
public interface YgICommunityAdapter {

	public void showMoreGamesPage(Activity activity);

	public void openAchievement(Activity activity, String achievement);

	public void setChallengeListener(Drateno4GameChallengeListener listener);

	public void notifyChallengeStart(Activity activity, String mobileNum);

	public void notifyChallengeOver(Activity activity, String mobileNum,
			int totalTime);

	public void submitScore(Activity activity, String rank, int score);

	public void showRankPage(Activity activity, String rank);

	public void showRecommendGamePage(Activity activity);

	public void showAchievementPage(Activity activity);

	public void showCirclePage(Activity activity);

	public void showCommunity(Activity activity);

	public void showFriendPage(Activity activity);

	public void showPKPage(Activity activity);
}
