/*
 * Forwards Unity calls for achievements, leaderboards, the community screen and the more-games and
 * recommended-game pages to the Drateno4GameCommunity singleton. Each call first logs its name and
 * arguments.
 */
package com.drateno.sdk.game.unity;

import android.app.Activity;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameCommunity;

/**
 * Static bridge from Unity to the community features. Each call fetches the current activity
 * afresh and hands it to the Drateno4GameCommunity singleton.
 */
public class UnitySupportCommunity
{
  private static final String TAG = "UnitySupportCommunity";

  public static void showAchievementPage()
  {
    YLog.i("UnitySupportCommunity", "showAchievementPage");
    Activity currentActivity = UnitySupportCommon.getCurrentActivity();
    Drateno4GameCommunity.getInstance().showAchievementPage(currentActivity);
  }

  public static void showCommunity()
  {
    YLog.i("UnitySupportCommunity", "showCommunity");
    Activity currentActivity = UnitySupportCommon.getCurrentActivity();
    Drateno4GameCommunity.getInstance().showCommunity(currentActivity);
  }

  public static void showMoreGamesPage()
  {
    YLog.i("UnitySupportCommunity", "showMoreGamesPage");
    Activity currentActivity = UnitySupportCommon.getCurrentActivity();
    Drateno4GameCommunity.getInstance().showMoreGamesPage(currentActivity);
  }

  /**
   * The leaderboard name is logged and passed on unchanged; no null or empty check happens here.
   */
  public static void showRankPage(String leaderboard)
  {
    YLog.i("UnitySupportCommunity", "showRankPage,leaderboard=" + leaderboard);
    Activity currentActivity = UnitySupportCommon.getCurrentActivity();
    Drateno4GameCommunity.getInstance().showRankPage(currentActivity, leaderboard);
  }

  public static void showRecommendGamePage()
  {
    YLog.i("UnitySupportCommunity", "showRecommendGamePage");
    Activity currentActivity = UnitySupportCommon.getCurrentActivity();
    Drateno4GameCommunity.getInstance().showRecommendGamePage(currentActivity);
  }

  /**
   * The achievement id reaches the singleton exactly as Unity sent it, with no validation in this
   * bridge.
   */
  public static void submitAchievement(String achievement)
  {
    YLog.i("UnitySupportCommunity", "submitAchievement,achievement=" + achievement);
    Activity currentActivity = UnitySupportCommon.getCurrentActivity();
    Drateno4GameCommunity.getInstance().submitAchievement(currentActivity, achievement);
  }

  /**
   * The score arrives as an int, so Unity must keep values within Integer range; the leaderboard
   * string is forwarded as is.
   */
  public static void submitScore(String leaderboard, int score)
  {
    YLog.i("UnitySupportCommunity", "submitScore,leaderboard=" + leaderboard + ",score=" + score);
    Activity currentActivity = UnitySupportCommon.getCurrentActivity();
    Drateno4GameCommunity.getInstance().submitScore(currentActivity, leaderboard, score);
  }
}
