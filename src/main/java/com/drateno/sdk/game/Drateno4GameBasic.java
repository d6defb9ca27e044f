/*
 * A lazily created singleton that forwards Activity lifecycle calls to analytics, to the current
 * channel's basic adapter and to the attach utilities, and drives the exit flow. The channel
 * factory supplies the basic adapter for each context; when there is none, lifecycle calls skip it
 * and exit falls back to a local confirm dialog. The instance registers itself with
 * YgInstanceManage. destroy tears down analytics, channels and managed instances, then drops the
 * static reference, so the next getInstance builds and registers a new one.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.analytics.Yodo1AnalyticsManager;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;

public class Drateno4GameBasic implements YgIinstanceManage
{

	private static String TAG = "Yodo14GameBasic";
	/**
	 * Set by getInstance and cleared by destroy or destroyInstance; null means the singleton is
	 * gone.
	 */
	private static Drateno4GameBasic instance;
	private String mMainActivityName;
	/**
	 * The last activity passed to onResumeBefore; it stays until the next resume replaces it.
	 */
	private Activity currentActivity;
	private YgStartMusicUtil mStartMusicUtil;
	private Handler mMainHandler;
	
	/**
	 * Drateno4GameApplication must be initialised first, because YgStartMusicUtil reads its
	 * preference through that context. The handler is bound to the main looper whatever thread
	 * calls this.
	 */
	private Drateno4GameBasic()
	{
		mStartMusicUtil = new YgStartMusicUtil();
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	public static Drateno4GameBasic getInstance()
	{
		if (instance == null)
		{
			instance = new Drateno4GameBasic();
			// Registration happens only when a new object is created, keyed by this class's name.
			YgInstanceManage.getInstance().addManage(Drateno4GameBasic.class.getName(), instance);
			
		}
		return instance;
	}
	/**
	 * Package-visible check of whether the singleton is currently cleared.
	 */
	protected static boolean isDestroyed(){
		return instance==null;
	}
	public void destroy(Activity activity)
	{
		Yodo1AnalyticsManager.getInstance().onDestory(activity);
		YgChannelAdapterFactory.getInstance().destroyChannel(activity);
		YgInstanceManage.getInstance().destroyInstance();
		// After this, isDestroyed returns true and getInstance creates a fresh object.
		instance = null;
	}
	@Override
	public void destroyInstance(){
		instance = null;
	}

	public void exitGame(final Activity activity, final Drateno4GameExitListener listener)
	{
		// All adapter and dialog work runs on the UI thread, since the dialog is built on the
		// activity.
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				YgBasicAdapterBase basicAdapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(
						activity);
				if (basicAdapter != null)
				{
					// The adapter gets this wrapper, so a confirmed exit through the adapter
					// destroys the SDK before the caller's listener sees the result.
					Drateno4GameExitListener wrapperListener = new Drateno4GameExitListener()
					{

						@Override
						public void onGameExit(boolean isExit)
						{
							if (isExit)
							{
								Drateno4GameBasic.this.destroy(activity);
							}
							if (listener != null)
							{
								listener.onGameExit(isExit);
							}
						}
					};
					// A true return asks for the local dialog. That dialog gets the caller's
					// listener directly, not the wrapper, so confirming there does not call
					// destroy.
					boolean isshow = basicAdapter.exitGame(activity, wrapperListener);
					if (isshow)
					{
						GameExitUtil.showExitConfirm(activity, null, null, listener);
					}
				} else
				{
					// Without a channel adapter, the local dialog is the only exit path, again
					// with the caller's listener.
					GameExitUtil.showExitConfirm(activity, null, null, listener);
				}
			}
		});
	}

	/**
	 * Same result as getPayChannelName.
	 */
	@Deprecated
	public String getChannelName(Context context)
	{
		return getPayChannelName(context);
	}

	public Context getContext()
	{
		return Drateno4GameApplication.getContext();
	}

	public YgBasicAdapterBase getCurBasicAdapter(Context context)
	{
		return YgChannelAdapterFactory.getInstance().getBasicAdapter(context);
	}
	
	public Activity getCurrentActivity(){
		return currentActivity;
	}

	public String getMainActivityName()
	{
		return mMainActivityName;
	}
	
	public Handler getMainHandler(){
		return mMainHandler;
	}
	public String getPayChannelName(Context context)
	{
		return YgChannelAdapterFactory.getInstance().getMatchPayChannelName(context);
	}

	public String getPublishChannelName(Context context)
	{
		return YgBuild.getPublishChannelName(context);

	}

	/**
	 * The answer comes only from the channel's basic adapter; with no adapter it is false.
	 */
	public boolean isMusicAvailable(Activity activity)
	{
		YgBasicAdapterBase basicAdapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(
				activity);
		if (basicAdapter != null)
		{
			return basicAdapter.isMusic();
		}
		return false;
	}

	public void onNewIntent(Intent intent, Activity activity) {
		Drateno4AttachUtils.onNewIntent(intent, activity);
	}

	public void onPause(Activity activity)
	{
		Yodo1AnalyticsManager.getInstance().onPause(activity);
		// Once the SDK is flagged destroyed, the adapter's onPause is skipped, while analytics and
		// attach still get the call.
		if (!YgInstanceManage.isSdkDestroyed)
		{
			YgBasicAdapterBase basicAdapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(
					activity);
			if (basicAdapter != null)
			{
				basicAdapter.onPause(activity);
			}
		}
		Drateno4AttachUtils.onPause(activity);
	}

	public void onRestart(Activity activity)
	{
		Drateno4AttachUtils.onRestart(activity);
	}

	public void onResume(Activity activity)
	{
		// Analytics is initialised with the application context on every resume, before its
		// onResume.
		Yodo1AnalyticsManager.getInstance().initWithAnalytics(activity.getApplicationContext());
		Yodo1AnalyticsManager.getInstance().onResume(activity);
		onResumeBefore(activity);
	}

	public void onResumeBefore(Activity activity)
	{
		// Recorded even when no adapter is found, so getCurrentActivity reflects the latest
		// resume.
		currentActivity = activity;
		YgBasicAdapterBase basicAdapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(
				activity);
		if (basicAdapter != null)
		{
			basicAdapter.onResume(activity);

		}else
		{
			Log.i(TAG,"basicAdapter is null");
		}
		Drateno4AttachUtils.onResume(activity);
		
	}

	public void onStart(Activity activity)
	{
		  Drateno4AttachUtils.onStart(activity);
	}

	public void onStop(Activity activity)
	{
		Drateno4AttachUtils.onStop(activity);
	}
	public void setMainActivityName(String mainActivityName)
	{
		this.mMainActivityName = mainActivityName;
	}

	public void setMusicAvailability(boolean value)
	{
		// Stored through YgStartMusicUtil in shared preferences, so the choice outlasts the
		// process.
		mStartMusicUtil.setMusicAvailability(value);
	}

	public void share(Context context, Uri uri)
	{
		YgBasicAdapterBase basicAdapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(
				context);
		if (basicAdapter != null)
		{
			// Does nothing when the channel has no basic adapter.
			basicAdapter.share(context, uri);
		}
	}

	public interface Drateno4GameExitListener
	{
		public void onGameExit(boolean isExit);
	}

	public static class GameExitUtil
	{

		private static final String EXIT_GAME_TITLE_TEXT_DEFAULT = "游戏退出";
		private static final String EXIT_GAME_MESSAGE_TEXT_DEFAULT = "你确定退出游戏吗？";
		private static final String EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT = "退出";
		private static final String EXIT_GAME_NEGATIVE_BUTTON_TEXT_DEFAULT = "返回";

		/**
		 * If both texts are null or empty, the default title and message are used. Otherwise
		 * the given title and message are used. The buttons always carry
		 * the default labels.
		 */
		public static void showExitConfirm(final Activity activity, final String title,
				final String message, final Drateno4GameExitListener listener)

		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			if ((title == null || title.length() == 0)
					&& (message == null || message.length() == 0))
			{
				builder.setTitle(EXIT_GAME_TITLE_TEXT_DEFAULT);
				builder.setMessage(EXIT_GAME_MESSAGE_TEXT_DEFAULT);
			} else
			{
				builder.setTitle(title);
				builder.setMessage(message);
			}

			builder.setPositiveButton(EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if (listener != null)
							{
								listener.onGameExit(true);
							}

						}
					});
			builder.setNegativeButton(EXIT_GAME_NEGATIVE_BUTTON_TEXT_DEFAULT,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if (listener != null)
							{
								listener.onGameExit(false);
							}

						}
					});
			// Cancelling the dialog, for example with the back key, reports false, the same as the
			// negative button.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{

				@Override
				public void onCancel(DialogInterface dialog)
				{
					if (listener != null)
					{
						listener.onGameExit(false);
					}
				}
			});
			builder.show();

		}
	}

}
