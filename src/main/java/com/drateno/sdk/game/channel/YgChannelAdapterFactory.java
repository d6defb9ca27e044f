/*
 * Chooses the pay channel the game uses and hands out that channel's community, basic and pay
 * adapters. ChannelConfigInfo reads the raw resource drateno_4_game_common_config once and builds
 * the list of supported channel adapters by reflection from the configured names. ChannelManage
 * resolves the channel name on each request and caches one YgChannelAdapterModel per name. All
 * three singletons are plain lazy static fields with no locking. destroyChannel clears the two
 * inner singletons, so the next request re-reads the config and rebuilds the models.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.OperatorUtils;
import com.lorbeto.share.utils.StringUtils;
import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class YgChannelAdapterFactory implements IAdapterFactory,
        YgIChannelConst, YgIinstanceManage {
    private static final String TAG = YgChannelAdapterFactory.class
            .getSimpleName();

    private static YgChannelAdapterFactory instance;

    private YgChannelAdapterFactory() {
    }

    /**
     * The models must be destroyed before the config is cleared, because the destroy pass walks
     * the cached models; the outer factory singleton is kept.
     */
    public void destroyChannel(Activity activity) {
        ChannelManage.getInstance().destroy(activity);
        ChannelConfigInfo.getInstance().destroy();
    }

    /**
     * 获取单例实例
     *
     * @return
     */
    public static YgChannelAdapterFactory getInstance() {
        // Registered with YgInstanceManage under the class name. destroyInstance only nulls this
        // field, so the next call creates and registers a fresh factory.
        if (instance == null) {
            instance = new YgChannelAdapterFactory();
            YgInstanceManage.getInstance().addManage(
                    YgChannelAdapterFactory.class.getName(), instance);
        }
        return instance;
    }

    @Override
    public YgCommunityAdapterBase getCommunityAdapter(Context context) {
        // Channel matching runs again on every call; only the model for the matched name is
        // cached.
        return ChannelManage.getInstance().getCurChannelModel(context)
                .getCommunityAdapter();
    }

    @Override
    public YgBasicAdapterBase getBasicAdapter(Context context) {
        return ChannelManage.getInstance().getCurChannelModel(context)
                .getBasicAdapter();
    }

    @Override
    public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
        YgChannelAdapterModel channelAdapterModel = ChannelManage.getInstance()
                .getCurChannelModel(context);
        // Gives null instead of a pay adapter when the model holds no channel adapter.
        return channelAdapterModel.getChannelAdapter() != null ? channelAdapterModel
                .getSmsPayAdapter() : null;
    }

    /**
     * 获取支付模块的当前使用的渠道名字
     *
     * @return
     */
    public String getMatchPayChannelName(Context context) {
        YgChannelAdapterBase channelAdapter = ChannelManage.getInstance().getCurChannelModel(context).getChannelAdapter();
        // Gives "" rather than null when the current model has no channel adapter.
        return channelAdapter != null ? channelAdapter.getChannelName() : "";
    }

    @Override
    public void destroyInstance() {
        instance = null;
    }

    public boolean isSpecificPayChannelId() {
        // True only when payChannelName in the common config was non-empty.
        return ChannelConfigInfo.getInstance().isSpecificPayChannelId();
    }

    /**
     * 根据渠道名字 获取 渠道Adapter
     *
     * @param channelName 渠道名字
     * @return
     */
    public YgChannelAdapterBase getChannelAdapter(String channelName) {
        // Exact name match over the supported list, first match in config order; null for an empty
        // name or no match.
        return ChannelConfigInfo.getInstance().getChannelAdapter(channelName);
    }

    /**
     * 获取当前渠道
     *
     * @return
     */
    public YgChannelAdapterBase getCurChannelAdapter(Context context) {
        return ChannelManage.getInstance().getCurChannelModel(context)
                .getChannelAdapter();
    }

    /**
     * 获取别的项目的渠道Adapter
     *
     * @param sign 项目的表示
     * @return
     */
    private static YgChannelAdapterBase getOtherProgramChannelAdapter(String sign) {
        // The class name is the fixed prefix plus fistCharToUpper(sign). Any failure is caught and
        // yields null, including a missing class, a failing constructor or a class that is not a
        // YgChannelAdapterBase. Unresolvable names are therefore dropped from the supported list.
        YgChannelAdapterBase channelAdapter = null;
        try {
            @SuppressWarnings("unchecked")
            Class<YgChannelAdapterBase> channelAdapterClass = (Class<YgChannelAdapterBase>) Class
                    .forName("com.drateno.sdk.game.channel.YgChannelAdapter"
                            + StringUtils.fistCharToUpper(sign));
            channelAdapter = channelAdapterClass
                    .newInstance();
        } catch (Exception e) {
            Log.w("aaa", "pkgname has not sdk");
        }
        return channelAdapter;
    }

    /**
     * 获取指定的支付渠道名字
     *
     * @return
     */
    public String getSpecifyPayChannelName() {
        return ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
    }

    /**
     * 游戏使用的支持的渠道名字，以","分隔
     *
     * @return
     */
    public String getUsePayChannelNames() {
        return ChannelConfigInfo.getInstance().getUsePayChannelNames();
    }

    /**
     * 游戏实际使用的渠道管理类
     */
    private static class ChannelManage {
        /**
         * Keyed by the matched channel name. HashMap accepts the null key that getMatchChannelId
         * can return.
         */
        private Map<String, YgChannelAdapterModel> mChannelList;//游戏使用的渠道AdapterModel集

        private static ChannelManage instance;

        private ChannelManage() {
            mChannelList = new HashMap<String, YgChannelAdapterModel>();
        }

        /**
         * Separate lazy singleton; destroy nulls it, so the next use starts with an empty map.
         */
        public static ChannelManage getInstance() {
            if (instance == null) {
                instance = new ChannelManage();
            }
            return instance;
        }

        /**
         * 获取当前选中的渠道模型
         *
         * @param context
         * @return
         */
        public YgChannelAdapterModel getCurChannelModel(Context context) {
            YgChannelAdapterModel channelAdapterModel;
            // The name is recomputed on every call, so a change in network or SIM state can switch
            // the model between calls.
            String channelName = getMatchChannelId(context);
            if (mChannelList.containsKey(channelName)) {
                channelAdapterModel = mChannelList.get(channelName);
            } else {
                channelAdapterModel = YgChannelAdapterModel.createChannelModel(
                        context, channelName);
                // A null model is not stored, so creation is tried again on the next call.
                if (channelAdapterModel == null) {
                    Log.e(TAG, "has not supported pay channel");
                } else {
                    mChannelList.put(channelName, channelAdapterModel);
                }
            }
            return channelAdapterModel;
        }

        /**
         * 通过网络匹配、手机运营商匹配和优先级的方式获得最适应的渠道ID
         *
         * @return 如果该手机找不到合适的渠道 则返回null
         */
        private static String getMatchChannelId(Context context) {
            // Matching order: a fixed payChannelName, then connection or dual-SIM checks, then
            // operator id, then the highest no-match priority. The last fallback runs only when no
            // name is fixed, so it returns null.
            String specifyPayChannelName = ChannelConfigInfo.getInstance()
                    .getSpecifyPayChannelName();
            if (ChannelConfigInfo.getInstance().isSpecificPayChannelId()) {
                return specifyPayChannelName;
            }

            // The config list order decides which channel wins inside each pass.
            List<YgChannelAdapterBase> supportChannels = ChannelConfigInfo.getInstance().getSupportChannels();
            YgChannelAdapterBase channelAdapter;
            int channelCount = supportChannels.size();
            // 连接CMCC/CU/电信网络渠道
            for (int i = 0; i < channelCount; i++) {
                channelAdapter = supportChannels.get(i);
                if (channelAdapter != null) {
                    // For each adapter the connection check is tried before the dual-SIM check,
                    // and the first adapter in the list that passes either one is chosen.
                    if (channelAdapter.isCheckConnect()
                            && channelAdapter.isConnected(context)) {
                        return channelAdapter.getChannelName();
                    } else if (channelAdapter.isCheckMulCM()
                            && channelAdapter.isMulCM(context)) {
                        return channelAdapter.getChannelName();
                    }
                }
            }
            int operatorChannelId = OperatorUtils
                    .getOperatorChannelId(context);
            for (int i = 0; i < channelCount; i++) {
                channelAdapter = supportChannels.get(i);
                if (ChannelConfigInfo.getInstance().isSupportChannel(
                        channelAdapter.getChannelName())) {
                    int idOfOperator = channelAdapter.getIdOfOperator();
                    // Example: with operator id 2 and adapters reporting 1 then 2, the second is
                    // chosen; an adapter reporting 0 never matches.
                    if (idOfOperator > 0) {
                        if (idOfOperator == operatorChannelId) {
                            return channelAdapter.getChannelName();
                        }
                    }
                }
            }
            // 如果该手机找不到合适的渠道ID
            int maxNum = 0;
            String channelId = null;
            for (int i = 0; i < channelCount; i++) {
                channelAdapter = supportChannels.get(i);
                int priority = channelAdapter.getNoMatchPriority();
                // Example: priorities 0, 3, 5, 5 pick the third adapter, because the strict
                // comparison keeps the earlier of equal values.
                if (priority > 0 && priority > maxNum) {
                    maxNum = priority;
                    channelId = channelAdapter.getChannelName();
                }
            }
            if (channelId != null) {
                return channelId;
            } else {
                YLog.i(TAG, "has not match channel ID");
                return specifyPayChannelName;
            }
        }

        /**
         * Calls destroy on the basic adapter of each cached model, skipping null ones, then drops
         * this singleton together with its map.
         */
        public void destroy(Activity activity) {
            YgChannelAdapterModel channelAdapterModel;
            YgBasicAdapterBase basicAdapter;
            for (Iterator<YgChannelAdapterModel> iterator = mChannelList
                    .values().iterator(); iterator.hasNext(); ) {
                channelAdapterModel = iterator.next();
                basicAdapter = channelAdapterModel.getBasicAdapter();
                if (basicAdapter != null) {
                    basicAdapter.destroy(activity);
                }
            }
            instance = null;
        }

    }

    /**
     * 渠道配置信息 管理类
     */
    private static class ChannelConfigInfo {
        private static ChannelConfigInfo instance;

        private ArrayList<YgChannelAdapterBase> supportChannels;
        private String mUsePayChannelNames;
        private String mSpecifyPayChannelName;

        /**
         * The config is read right away, using Drateno4GameApplication.getContext() rather than a
         * caller's context, so that context must exist before first use.
         */
        private ChannelConfigInfo() {
            supportChannels = new ArrayList<YgChannelAdapterBase>();
            readSupportPayChannel(Drateno4GameApplication.getContext());
        }

        public static ChannelConfigInfo getInstance() {
            if (instance == null) {
                instance = new ChannelConfigInfo();
            }
            return instance;
        }

        public void destroy() {
            instance = null;
        }

        /**
         * 读取支持的支付渠道
         */
        private void readSupportPayChannel(Context context) {
            Properties props = new Properties();
            InputStream inputStream = null;
            try {
                inputStream = context.getResources().openRawResource(
                        RR.raw(context, "drateno_4_game_common_config"));
                props.load(inputStream);
                String payChannelName = props
                        .getProperty("payChannelName", "");
                // A non-empty payChannelName both fixes the channel and becomes the only entry of
                // the supported list. Otherwise usePayChannels is used: with payChannelName "" and
                // usePayChannels "a,b", no channel is fixed and the list is built from a and b.
                if (payChannelName != null && payChannelName.length() > 0) {
                    mUsePayChannelNames = payChannelName;
                    mSpecifyPayChannelName = payChannelName;
                } else {
                    mUsePayChannelNames = props
                            .getProperty("usePayChannels", "");
                }
                // On an IOException this is skipped: the list stays empty from the constructor and
                // both names stay null.
                supportChannels = getAllChannelAdapters(mUsePayChannelNames);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 获取所有渠道的Adapter(含本身支持或者其他的SDK)
        private ArrayList<YgChannelAdapterBase> getAllChannelAdapters(
                String usePayChannels) {
            ArrayList<YgChannelAdapterBase> supportChannels = new ArrayList<YgChannelAdapterBase>();
            if (usePayChannels != null && usePayChannels.length() > 0) {
                // Entries are trimmed. "a, b" yields two lookups, "a" then "b".
                String[] split = usePayChannels.split(",");
                YgChannelAdapterBase channelAdapter;
                // Each name is resolved into a new adapter instance, so a name listed twice gives
                // two list entries.
                for (String sign : split) {
                    channelAdapter = getOtherProgramChannelAdapter(sign.trim());
                    if (channelAdapter != null) {
                        supportChannels.add(channelAdapter);
                    }
                }
            }
            return supportChannels;
        }

        /**
         * 根据渠道名字 获取 渠道Adapter
         *
         * @param channelName 渠道名字
         * @return
         */
        public YgChannelAdapterBase getChannelAdapter(String channelName) {
            // Same linear exact-match search as isSupportChannel, but it returns the adapter
            // instead of a flag.
            if (channelName != null && channelName.length() > 0) {
                final int size = supportChannels.size();
                for (int i = 0; i < size; i++) {
                    if (supportChannels.get(i).getChannelName()
                            .equals(channelName)) {
                        return supportChannels.get(i);
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        /**
         * 判断是否为某个渠道
         *
         * @param channelName 渠道名字
         * @return
         */
        public boolean isSupportChannel(String channelName) {
            if (channelName != null && channelName.length() > 0) {
                final int size = supportChannels.size();
                for (int i = 0; i < size; i++) {
                    if (supportChannels.get(i).getChannelName()
                            .equals(channelName)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }

        public boolean isSpecificPayChannelId() {
            return mSpecifyPayChannelName != null
                    && mSpecifyPayChannelName.length() > 0;
        }

        /**
         * Returns the live list itself, not a copy.
         */
        public List<YgChannelAdapterBase> getSupportChannels() {
            return supportChannels;
        }

        public String getUsePayChannelNames() {
            return mUsePayChannelNames;
        }

        public String getSpecifyPayChannelName() {
            return mSpecifyPayChannelName;
        }
    }


}
