/*
 * Telecom channel basic adapter. It initializes the EgamePay and CheckTool SDKs at most once, on
 * the main activity's onResume, and only when SMS pay is switched on. When the common config fixes
 * a pay channel, it routes the game exit through the Egame exit dialog.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

public class YgBasicAdapterTelecom3 extends YgBasicAdapterBase {
    private static final String TAG = "YgBasicAdapterTELECOM3";

    /**
     * One-shot guard for singleInit, held per adapter instance.
     */
    private boolean isInited = false;

    @Override
    public boolean isMusic() {
        return false;//不实现游戏音乐
    }

    public YgBasicAdapterTelecom3() {
        super();

    }

    /**
     * 单例初始化
     *
     * @param activity
     */
    private void singleInit(final Activity activity) {
        // The flag is set before the SMS-pay check, so if SMS pay is off on the first call, the
        // SDKs are not initialized on any later resume.
        if (!isInited) {
            isInited = true;

            if (isSupportSmsPay()) {
                EgamePay.init(activity);
                CheckTool.init(activity);
                Log.i("TRACE", "电信sdk初始化成功");
            }

        }
    }

    @Override
    public void destroy(Activity activity) {
        super.destroy(activity);
    }

    /**
     * 电信的退出方式
     */
    @Override
    public boolean exitGame(final Activity activity,
                            final Drateno4GameBasic.Drateno4GameExitListener listener) {
        // Only when payChannelName is set in the common config; otherwise the method returns true
        // and shows no dialog.
        if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
            EgamePay.exit(activity, new EgameExitListener() {

                @Override
                public void exit() {
                    onGameConfirmExit(listener);
                }

                @Override
                public void cancel() {
                    onGameCancleExit(listener);
                }
            });
            // False tells the caller the answer comes later, through the SDK's exit() or cancel()
            // callback, which maps to the listener.
            return false;
        }
        return true;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        String mainActivityName = Drateno4GameBasic.getInstance()
                .getMainActivityName();
        Log.i("TRACE", "判断是否需要初始化电信sdk");
        // A missing or empty main activity name lets any resumed activity trigger init. Otherwise
        // only the named class does: with name "com.x.Main", resuming "com.x.Splash" skips init.
        if (mainActivityName == null || mainActivityName.length() == 0) {
            singleInit(activity);
        } else if (activity != null && activity.getClass().getName().equals(mainActivityName)) {
            singleInit(activity);
        }
    }

    @Override
    public void share(Context context, Uri imageUri) {
        //电信社区暂不实现 分享接口
    }

}
