/*
 * Static entry points for game analytics. Every method except setEnable forwards its arguments
 * unchanged to the Yodo1AnalyticsManager singleton, so callers never hold the manager themselves.
 * setEnable writes the two provider switches on Yodo1AnalyticsBuilder instead.
 */
package com.drateno.sdk.game.analytics;

import java.util.Map;

public class Yodo1Analytics {
    /**
     * The parameter map is passed through as-is; its Object values are not converted or copied
     * here.
     */
    public static void eventAnalytics(String eventName, Map<String, Object> parameters) {
        Yodo1AnalyticsManager.getInstance().event(eventName, parameters);
    }

    public static String getOnlineConfigParams(String key) {
        return Yodo1AnalyticsManager.getInstance().getOnlineConfigParams(key);
    }

    public static void missionBegin(String mapId) {
        Yodo1AnalyticsManager.getInstance().missionBegin(mapId);
    }

    public static void missionCompleted(String mapId) {
        Yodo1AnalyticsManager.getInstance().missionCompleted(mapId);
    }

    public static void missionFailed(String mapId, String cause) {
        Yodo1AnalyticsManager.getInstance().missionFailed(mapId, cause);
    }

    public static void onChargeRequest(Yodo1DMPPay pay) {
        Yodo1AnalyticsManager.getInstance().onChargeRequest(pay);
    }

    public static void onChargeSuccess(String orderId) {
        Yodo1AnalyticsManager.getInstance().onChargeSuccess(orderId);
    }

    public static void onPurchanse(String item, int number, double price) {
        Yodo1AnalyticsManager.getInstance().onPurchanse(item, number, price);
    }

    public static void onReward(double coin, int source, String missionId) {
        Yodo1AnalyticsManager.getInstance().onReward(coin, source, missionId);
    }

    public static void onUse(String item, int number, double price) {
        Yodo1AnalyticsManager.getInstance().onUse(item, number, price);
    }

    public static void setAccount(Yodo1DMPAccount account) {
        Yodo1AnalyticsManager.getInstance().setAccount(account);
    }

    /**
     * Touches only Yodo1AnalyticsBuilder, not the manager: enableUmeng sets the Umeng switch and
     * enableTD sets the Talkingdata switch.
     */
    public static void setEnable(boolean enableUmeng, boolean enableTD) {
        Yodo1AnalyticsBuilder.setUseUmeng(enableUmeng);
        Yodo1AnalyticsBuilder.setUseTalkingdata(enableTD);
    }

    public static void setPlayerLevel(int playerLevel) {
        Yodo1AnalyticsManager.getInstance().setPlayerLevel(playerLevel);
    }
}
