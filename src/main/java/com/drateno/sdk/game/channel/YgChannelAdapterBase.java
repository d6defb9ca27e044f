/*
 * Serves as the base for a pay channel. Subclasses give the classes of their community, basic and
 * pay adapters and a channel name, and this base creates one instance of each by reflection on
 * first request and caches it. The operator-matching hooks default to false and 0, so the
 * factory's channel selection passes over a channel unless a subclass overrides them.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public abstract class YgChannelAdapterBase implements IAdapterFactory,
        YgIChannelConst, YgIChannelMatch {

    // ================================= 社区模块 ============================================

    private YgCommunityAdapterBase communityAdapter;

    /**
     * Created through the class's public no-arg constructor and cached; the Context is not used.
     * On an access or instantiation error it returns null and retries on the next call. A class
     * that is not a YgCommunityAdapterBase throws ClassCastException out of this method.
     */
    @Override
    public YgCommunityAdapterBase getCommunityAdapter(Context context) {
        try {
            if (communityAdapter == null) {
                communityAdapter = (YgCommunityAdapterBase) getCommunityAdapterClass()
                        .newInstance();
            }
            return communityAdapter;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    // ================================== 支付模块 ============================================

    private YgSmsPayAdapterBase smsPayAdapter;

    /**
     * Same lazy reflective creation and caching as the community adapter, with null on failure and
     * a retry on the next call.
     */
    @Override
    public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
        try {
            if (smsPayAdapter == null) {
                smsPayAdapter = (YgSmsPayAdapterBase) getPayAdapterClass().newInstance();
            }
            return smsPayAdapter;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    // ================================== 基础功能模块 ============================================

    private YgBasicAdapterBase basicAdapter;

    /**
     * Same pattern again; this cached basic adapter is the one the factory's destroy pass reaches
     * through the channel model.
     */
    @Override
    public YgBasicAdapterBase getBasicAdapter(Context context) {
        try {
            if (basicAdapter == null) {
                basicAdapter = (YgBasicAdapterBase) getBasicAdapterClass().newInstance();
            }
            return basicAdapter;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    // ========================================================================

    public void applicationInit(Context context, Application app) {

    }

    /**
     * 显示渠道logo
     *
     * @param listener          logo显示完毕的监听器
     * @return
     */
    public boolean showChannelLogo(Activity activity,
                                   final ViewGroup decorView, Drateno4GameSplashActivity.ShowListener listener) {
        // No logo by default; false is returned and the listener is not called.
        return false;
    }

    /**
     * 判断是否连上相应移动运营商
     *
     * @return
     */
    @Override
    public boolean isConnected(Context context) {
        // Consulted by the factory only when isCheckConnect returns true.
        return false;
    }

    /**
     * 默认不检查连接运营商
     */
    @Override
    public boolean isCheckConnect() {
        return false;
    }

    /**
     * 判断双卡双移动匹配
     *
     * @param context
     * @return
     */
    @Override
    public boolean isMulCM(Context context) {
        return false;
    }

    /**
     * 是否检查 双卡双移动，默认不检查
     *
     * @return
     */
    @Override
    public boolean isCheckMulCM() {
        return false;
    }

    /**
     * An id of 0 or less keeps the channel out of operator matching; only positive ids are
     * compared with the phone's operator id.
     */
    public int getIdOfOperator() {
        return 0;
    }

    /**
     * 当无匹配渠道ID时的选取 优先级 返回0 则表示不参与排序
     */
    public int getNoMatchPriority() {
        // Values above 0 compete when nothing else matched: the highest wins, and ties keep the
        // earlier channel in the config list.
        return 0;
    }

    public abstract Class<?> getCommunityAdapterClass();

    public abstract Class<?> getBasicAdapterClass();

    public abstract Class<?> getPayAdapterClass();

    /**
     * Compared with exact string equality in every factory lookup, and the matched name becomes
     * the key of the cached channel model.
     */
    public abstract String getChannelName();

}
