/*
 * Static wrapper over UMGameAgent. init turns debug mode off, initialises the agent and refreshes
 * its online config. The other methods pass level progress, payments, purchases, item use,
 * rewards, sign-in, player level and activity lifecycle events straight to the matching agent
 * calls.
 */
package com.drateno.sdk.game.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class Yodo1AnalyticsForUM {
    public static String getConfigParam(Context mContext, String key) {
        return UMGameAgent.getConfigParams(mContext, key);
    }

    public static void init(Context context) {
        UMGameAgent.setDebugMode(false);
        UMGameAgent.init(context);
        UMGameAgent.updateOnlineConfig(context);
    }

    public static void logout() {
        UMGameAgent.onProfileSignOff();
    }

    public static void missionBegin(String missionId) {
        UMGameAgent.startLevel(missionId);
    }

    public static void missionCompleted(String missionId) {
        UMGameAgent.finishLevel(missionId);
    }

    public static void missionFailed(String missionId) {
        UMGameAgent.failLevel(missionId);
    }

    public static void onChargeSuccess(Double money, Double coin, Integer source) {
        UMGameAgent.pay(money, coin, source);
    }

    public static void onDestory(Activity activity) {
        UMGameAgent.onKillProcess(activity);
    }

    public static void onEvent(Context mContext, String eventString, HashMap<String, String> eventMap) {
        // A null or empty map uses the event-name-only call; otherwise the map is sent with the
        // event. The log line runs in both cases.
        if (eventMap == null || eventMap.size() <= 0) {
            UMGameAgent.onEvent(mContext, eventString);
        } else {
            UMGameAgent.onEvent(mContext, eventString, eventMap);
        }
        Log.i("umeng", "\u53cb\u76dfonEvent\uff1d\uff1d\uff1d");
    }

    public static void onPause(Activity activity) {
        UMGameAgent.onPause(activity);
    }

    public static void onPurchanse(String item, Integer number, Double price) {
        UMGameAgent.buy(item, number, price);
    }

    public static void onResume(Activity activity) {
        UMGameAgent.onResume(activity);
    }

    public static void onReward(Double coin, Integer source) {
        // Sources outside 1..10 are replaced by 1, so 0 or 11 become 1 while 5 stays 5. A null
        // source throws NullPointerException when unboxed.
        UMGameAgent.bonus(coin, (source < 1 || source > 10) ? 1 : source);
    }

    public static void onUse(String item, Integer number, Double price) {
        UMGameAgent.use(item, number, price);
    }

    public static void setAccount(String userId, String accountProvider, Integer playerLevel) {
        // "REGISTERED" signs in with the user id alone. Any other provider, including null, is
        // passed along as the provider name, because equals is called on the constant.
        if ("REGISTERED".equals(accountProvider)) {
            UMGameAgent.onProfileSignIn(userId);
        } else {
            UMGameAgent.onProfileSignIn(accountProvider, userId);
        }
        // -100 means no level is given and skips setPlayerLevel; for example, 0 still sets level
        // 0. A null level throws NullPointerException on unboxing.
        if (playerLevel != -100) {
            setPlayerLevel(playerLevel);
        }
    }

    public static void setPlayerLevel(Integer level) {
        UMGameAgent.setPlayerLevel(level);
    }
}
