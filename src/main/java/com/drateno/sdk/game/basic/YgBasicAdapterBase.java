/*
 * Sets up the basic-feature adapter for the current publish channel. init first reads the SMS-pay
 * and community switches from Yg1FeatureChecker. It then loads a per-channel raw properties
 * resource, which fills the main class name and the exit-dialog texts. Subclasses read more keys
 * through initOtherConfigInfo. A subclass that shows its own exit dialog reports the user's choice
 * through onGameConfirmExit or onGameCancleExit. The lifecycle and share hooks do nothing here.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.sdk.game.Yg1FeatureChecker;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public abstract class YgBasicAdapterBase implements YgIBasicAdapter
{
    private static final String TAG = "YgBasicAdapterBase";
    private static final String EXIT_GAME_MESSAGE_KEY = "exitMessage";
    private static final String EXIT_GAME_TITLE_KEY = "exitTitle";

    public static final String BASIC_CONFIG_FILE_NAME_PREFIX = "drateno_4_game_basic_config_";


    protected String mMainClassName;
    protected String mExitTitle;
    protected String mExitMessage;
    protected String mConfigFileName;

    private boolean isSupportSmsPay;							// 是否支持短信支付
    private boolean isSupportCommuntiy;							// 是否支持社区

    protected boolean isIniting = false;     //是否正在初始化

    /**
     * The switches are read directly and then again through initFeaterChecker, so a subclass
     * override of initFeaterChecker sets the final flag values; the exit texts are loaded last.
     */
    @Override
    public void init(Context context)
    {
        // 读取短信支付和社区功能开关值
        isSupportSmsPay = Yg1FeatureChecker.getInstance(context).isSupportSmsPay();
        isSupportCommuntiy = Yg1FeatureChecker.getInstance(context).isSupportCommuntiy();
        initFeaterChecker(context);
        initExitText(context);
    }

    protected void initExitText(Context context)
    {
        // Example: publish channel name "abc" gives the raw resource name
        // "drateno_4_game_basic_config_abc".
        mConfigFileName = BASIC_CONFIG_FILE_NAME_PREFIX
                + YgBuild.getPublishChannelName(context);
        // When no properties come back, every config field keeps its earlier value (null on first
        // init) and only a warning is logged.
        Properties props = PropertiesUtils.getPropertiesFromRaw(context,
            RR.raw(context, mConfigFileName));
        if (props != null)
        {
            try
            {
                mMainClassName = props.getProperty("mainClassName");
                // Missing exit keys fall back to "", so the exit texts become empty rather than
                // null; mainClassName has no default and can stay null.
                String exitTitle = props.getProperty(EXIT_GAME_TITLE_KEY, "");
                String exitMessage = props.getProperty(EXIT_GAME_MESSAGE_KEY,
                    "");
                // Each char is turned back into one byte and the bytes are decoded as UTF-8, which
                // recovers UTF-8 text from a file read as ISO-8859-1, as
                // Properties.load(InputStream) reads it.
                mExitTitle = new String(exitTitle.getBytes("ISO-8859-1"),
                    "utf-8");
                mExitMessage = new String(exitMessage.getBytes("ISO-8859-1"),
                    "utf-8");

                // Runs only when the file loaded, and after the exit texts are set.
                initOtherConfigInfo(props);
            }
            catch (UnsupportedEncodingException e)
            {
                // Both charsets are ones every Java platform must support, so this path leaves the
                // rest of the block unassigned only in theory.
                e.printStackTrace();
            }
        }
        else
        {
            YLog.w(TAG, "config file " + mConfigFileName
                    + " not find, use default value ");
        }
    }

    /**
     * Subclass hook for extra keys from the same channel file; the base reads none.
     */
    protected void initOtherConfigInfo(Properties props) {
    }

    protected void initFeaterChecker(Context context) {
        isSupportSmsPay = Yg1FeatureChecker.getInstance(context)
                .isSupportSmsPay();
        isSupportCommuntiy = Yg1FeatureChecker.getInstance(context)
                .isSupportCommuntiy();
    }

    /**
     * Nothing in this class sets the flag, so it stays false unless a subclass changes it.
     */
    public boolean isIniting()
    {
        return isIniting;
    }


    // 子类需要重载此方法以实现指定渠道SDK/短代的退出
    @Override
	public boolean exitGame(Activity activity,
		Drateno4GameBasic.Drateno4GameExitListener listener)
	{
		// True means no channel exit UI was shown and the listener is never called; the Telecom3
		// subclass returns false when it answers through the listener instead.
		return true;
	}

    @Override
    public void destroy(Activity activity)
    {

    }

    @Override
    public void onResume(Activity activity)
    {

    }

    @Override
    public void onPause(Activity activity)
    {

    }

    @Override
    public void share(Context context, Uri imageUri)
    {

    }

    protected boolean isSupportSmsPay()
    {
        return isSupportSmsPay;
    }

    protected boolean isSupportCommuntiy()
    {
        return isSupportCommuntiy;
    }


    /**
     * A null listener is ignored; otherwise the game is told to go on exiting with
     * onGameExit(true).
     */
    protected void onGameConfirmExit(Drateno4GameBasic.Drateno4GameExitListener listener)
	{
		// 回调游戏继续退出游戏线程
		if (listener != null)
		{
			listener.onGameExit(true);
		}
	}

	/**
	 * Same null rule; onGameExit(false) tells the game the exit was cancelled.
	 */
	protected void onGameCancleExit(Drateno4GameBasic.Drateno4GameExitListener listener)
	{
		// 回调游戏取消退出
		if (listener != null)
		{
			listener.onGameExit(false);
		}
	}

}
