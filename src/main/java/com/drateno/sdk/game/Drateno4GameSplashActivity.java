/*
 * Runs a game's splash screen: it builds a full-screen black layout, resets the Drateno4GameBasic
 * singleton and shared SDK state, then walks curShowIndex from channel logo to Drateno logo to
 * launching the main activity named in a per-channel raw properties file. Each stage goes through
 * startLoop, which re-reads that config through getConfigInfo and getCommonJson. A logo stage
 * hands control back through ShowListener, whose callbacks post a delayed message that myHandler
 * turns into another startLoop call. Launch waits until the window has focus, retrying every
 * second, and on success writes music flags to shared preferences before finishing. Lifecycle
 * callbacks are forwarded to Drateno4GameBasic.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.android.utils.YoSharedPreferences;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;

import java.util.Properties;

/**
 * Splash screen that steps through up to three stages on the main thread: channel logo, Drateno
 * logo, then launch of the configured main activity. curShowIndex holds the next stage. Each stage
 * either shows something and schedules the next step through myHandler, or calls startLoop again
 * straight away.
 */
public class Drateno4GameSplashActivity extends Activity {
	private static final String TAG = "Yodo14GameSplashActivity";
	private static final int msg_what_goMainActivity = 1;
	private static final int msg_what_finsh = 1;
	/**
	 * The message what value sent to myHandler in the shown code; handleMessage ignores what and
	 * calls startLoop for any message.
	 */
	private static final int msg_what_loop = 0;
	private Handler myHandler;
	/**
	 * Set only by a subclass override of setIsFromCmccPay. When true, the channel logo stage is
	 * skipped and the Drateno stage can take the CMCC wait path.
	 */
	protected boolean isFromCmccPay = false;
	/**
	 * Holds one of the three show_index values; startLoop advances it before running a stage, so
	 * once it reaches 2 every further step lands in goMainActivity.
	 */
	private int curShowIndex = 0;
	/**
	 * Mirrors window focus from onWindowFocusChanged; goMainActivity starts the main activity only
	 * while this is true.
	 */
	private boolean canSkip = false;
	private ShowListener showListener;
	private RelativeLayout layout;

	private static final int show_index_show_channel_logo = 0;
	private static final int show_index_show_drateno_logo = 1;
	private static final int show_index_go_mainactivity = 2;

	private static final int what_go_run = 0;
	private static final int what_show_channel_logo = 1;
	private static final int what_show_drateno_logo = 2;

	/**
	 * Parsed view of the channel config; the two flags are true only when the property text is
	 * "true" ignoring case, so a missing key turns that stage off.
	 */
	class ConfigInfo {
		String mainClassName;
		boolean showChannelLogo;
		boolean showYodo1Logo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this has to stay ahead of
		// the content being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		this.layout = new RelativeLayout(this);
		this.layout.setLayoutParams(rlp);
		this.layout.setBackgroundColor(Color.BLACK);
		setContentView(layout);

		// Tears down any SDK instance still live from an earlier run before the SDK is marked not
		// destroyed and the attach utilities are set up again.
		if(!Drateno4GameBasic.isDestroyed()){
			Drateno4GameBasic.getInstance().destroy(this);
		}
		
		YgInstanceManage.isSdkDestroyed = false;
		Drateno4AttachUtils.onCreate(Drateno4GameSplashActivity.this);
		// init must run before startLoop because it creates showListener and myHandler, which
		// every stage uses.
		init();
		// Subclass hook; when it sets isFromCmccPay, starting at index 1 bypasses the channel logo
		// stage.
		setIsFromCmccPay();
		if (isFromCmccPay) {
			curShowIndex = show_index_show_drateno_logo;
		}
		startLoop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending loop steps would otherwise keep running on the destroyed splash.
		myHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the splash sequence cannot be dismissed while it runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Drateno4GameBasic.getInstance().onNewIntent(intent, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Drateno4GameBasic.getInstance().onPause(this);
		YLog.i(TAG, "-------------------Drateno4GameSplashActivity onPause------------------");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Drateno4GameBasic.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YLog.i(TAG, "-------------------Drateno4GameSplashActivity onResume-----------------");
		Drateno4GameBasic.getInstance().onResumeBefore(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Drateno4GameBasic.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void clearAnimation() {
		// Build.VERSION.SDK is parsed as an int; the transition animation is only cleared on API
		// level 5 and up.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR){
			this.overridePendingTransition(0, 0);
		} else {
			YLog.w(TAG, "device os version level < 5,do not clear activity transition animation");
		}
	}

	private void goMainActivity() {
		// Without window focus, launch waits: a loop message is posted one second later, and since
		// curShowIndex stays at 2 it comes back here until focus arrives.
		if (canSkip) {
			ConfigInfo configInfo = getConfigInfo();
			if (configInfo != null) {
				String mainClassName = configInfo.mainClassName;
				if (mainClassName != null && mainClassName.length() > 0) {
					Intent it = new Intent();
					it.setClassName(this, mainClassName);
					startActivity(it);
					clearAnimation();
					// The isSetMusic flag brackets the write of isMusicAvailable: set to false
					// before it and to true after it.
					YoSharedPreferences.setSharedPre(this, "Drateno_4_game_Music", "isSetMusic",
							"false");
					YoSharedPreferences.setSharedPre(this, "Drateno_4_game_Music", "isMusicAvailable",
							String.valueOf(Drateno4GameBasic.getInstance().isMusicAvailable(this)));
					YoSharedPreferences.setSharedPre(this, "Drateno_4_game_Music", "isSetMusic",
							"true");
					// finish removes the splash from the back stack once the main activity has
					// been started.
					finish();
					return;
				}
				YLog.e(TAG, "mainClassName====" + mainClassName);
			}
			// On a missing config or class name only an error is logged and no retry is posted, so
			// the splash stays on screen.
			YLog.e(TAG, "goMainActivity failed");
		} else {
			this.myHandler.sendEmptyMessageDelayed(msg_what_loop, 1000);
		}
	}

	private void init() {
		this.showListener = new ShowListener() {
			@Override
			public void showChannelLogoFinish() {
				// Delays 1300 ms so the channel logo stays visible before startLoop moves on to
				// the Drateno stage.
				myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
			}

			@Override
			public void showYodo1LogoFinish(boolean skipCondition) {
				// skipCondition is true only from showCmccIniting, where no Drateno logo is drawn.
				// Then the wait is 2300 ms on API level 10 or lower and 100 ms above. It is 1300
				// ms whenever a logo is shown.
				if (isFromCmccPay) {
					if (skipCondition) {
						int sysVersion = 0;
						if (Build.VERSION.SDK != null || !Build.VERSION.SDK.equals("")) {
							sysVersion = Integer.parseInt(Build.VERSION.SDK);
						}
						if (sysVersion <= Build.VERSION_CODES.GINGERBREAD_MR1) {
							myHandler.sendEmptyMessageDelayed(msg_what_loop, 2300);
						} else {
							myHandler.sendEmptyMessageDelayed(msg_what_loop, 100);
						}
					} else {
						myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
					}
				} else {
					myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
				}
			}
		};
		// Handler() binds to the looper of the calling thread, here the main thread from onCreate,
		// so startLoop and its view changes run there.
		createHandler();
	}

	private void showChannelLogo() {
		// For a specific pay channel, the channel adapter is given the layout and showListener; if
		// it returns false, the logo for the channel name from Drateno4GameBasic is shown instead.
		// Other channels use the publish channel name from YgBuild.
		if(YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()){
			if(!YgChannelAdapterFactory.getInstance().getCurChannelAdapter(this).showChannelLogo(this, this.layout, this.showListener)){
				String channelName = Drateno4GameBasic.getInstance().getChannelName(this);
				showChannelLogo_(channelName);
			}
		}else{
			showChannelLogo_(YgBuild.getPublishChannelName(this));
		}
	}

	private void showChannelLogo_(String channelName){
		// The white background shows around the logo wherever the drawable has transparent areas.
		this.layout.setBackgroundColor(Color.WHITE);
		ImageView imageViewChannelName = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageViewChannelName.setLayoutParams(params);
		imageViewChannelName.setScaleType(ImageView.ScaleType.FIT_XY);
		// Stretched to fill the screen. The drawable name is drateno_4_game_logo_ followed by the
		// channel name.
		imageViewChannelName.setImageResource(RR.drawable(this, "drateno_4_game_logo_" + channelName));
		this.layout.addView(imageViewChannelName);
		// Called right after the view is added, so the 1300 ms display time starts now.
		this.showListener.showChannelLogoFinish();
	}

	private void showYodo1Logo() {
		ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(rlp);
		// Background is chosen in order: a channel-specific replacement drawable when RR gives an
		// id above 0, else the custom logo on the configured color when that color is nonzero,
		// else the default splash from Drateno4GameUtils.
		int yodo1SplashID = RR.drawable(this, "yodo1_4_game_logo_replaceyodo1_" + YgBuild.getPublishChannelName(this));
		if(yodo1SplashID > 0){
			rl.setBackgroundResource(yodo1SplashID);
		}else{
			int customLogoBgColor = yodo1CustomLogoExist();
			if (customLogoBgColor != 0) {
				rl.setBackgroundDrawable(new BitmapDrawable(showYodo1CustomLogo(this, customLogoBgColor)));
			} else {
				rl.setBackgroundDrawable(new BitmapDrawable(Drateno4GameUtils.createYodo1Splash(this)));
			}
		}
		this.layout.addView(rl);
		// Passing false selects the 1300 ms wait, the same as for the channel logo.
		this.showListener.showYodo1LogoFinish(false);
	}

	private void showCmccIniting() {
		// Draws nothing; passing true selects the short, API-level-dependent wait before the
		// launch stage.
		this.showListener.showYodo1LogoFinish(true);
	}

	private Bitmap showYodo1CustomLogo(Context context, int yodo1LogoBgColor) {
		Resources res = context.getResources();
		// The drawable is cast to BitmapDrawable, so drateno_logo_custom has to be a bitmap
		// resource.
		Bitmap yodo1LogoIcon = ((BitmapDrawable) res.getDrawable(RR.drawable(context, "drateno_logo_custom"))).getBitmap();
		int screenWidth = res.getDisplayMetrics().widthPixels;
		int screenHeight = res.getDisplayMetrics().heightPixels;

		// landscape is true when the screen is wider than tall. Example:
		// 1920x1080 gives reqWidth 1280, and a 1500x300 icon is scaled to 1280x256. Icons no wider
		// than reqWidth keep their size.
		boolean landscape = screenWidth > screenHeight;
		int reqWidth = landscape ? screenWidth * 2 / 3 : screenWidth - 10;

		int iconWidth = yodo1LogoIcon.getWidth();
		if (iconWidth > reqWidth) {
			yodo1LogoIcon = Bitmap.createScaledBitmap(yodo1LogoIcon, reqWidth, reqWidth * yodo1LogoIcon.getHeight() / iconWidth, true);
		}

		// The icon is centered with integer halves of the leftover space; for a 1280x256 icon on
		// 1920x1080 it is drawn at (320, 412).
		Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

		Paint colorPaint = new Paint();
		colorPaint.setAntiAlias(true);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(yodo1LogoBgColor);

		canvas.drawBitmap(yodo1LogoIcon, (screenWidth - yodo1LogoIcon.getWidth()) / 2, (screenHeight - yodo1LogoIcon.getHeight()) / 2, colorPaint);

		return bitmap;
	}

	private Properties getCommonJson() {
		// Only an id above 0 counts as found, otherwise null is returned. The file is read again
		// on every call, so each startLoop and goMainActivity step reloads it.
		int commonJsonId = RR.raw(this, "drateno_4_game_basic_config_" + YgBuild.getPublishChannelName(this));
		if (commonJsonId > 0) {
			return PropertiesUtils.getPropertiesFromRaw(this, commonJsonId);
		}
		YLog.e(TAG, "CommonJson is null");
		return null;
	}

	/**
	 * Empty here; a subclass override can set isFromCmccPay before the first startLoop call.
	 */
	protected void setIsFromCmccPay() {
	}

	/**
	 * A stage turned off in config recurses at once, so with both logos off and no CMCC path,
	 * goMainActivity is reached within this same call. A null config ends the sequence with
	 * nothing posted.
	 */
	private void startLoop() {
		ConfigInfo configInfo = getConfigInfo();
		if (configInfo != null) {
			if (this.curShowIndex == show_index_show_channel_logo) {
				this.curShowIndex += 1;
				if (configInfo.showChannelLogo) {
					this.showChannelLogo();
				} else {
					startLoop();
				}
			} else if (this.curShowIndex == show_index_show_drateno_logo) {
				this.curShowIndex += 1;
				if (configInfo.showYodo1Logo) {
					this.showYodo1Logo();
				} else if (this.isFromCmccPay) {
					showCmccIniting();
				} else {
					startLoop();
				}
			} else {
				goMainActivity();
			}
		}
	}

	private ConfigInfo getConfigInfo() {
		Properties properties = getCommonJson();
		ConfigInfo configInfo = null;
		if (properties != null) {
			String mainClassName = properties.getProperty("mainClassName");
			String showChannelLogo = properties.getProperty("showChannelLogo");
			String showYodo1Logo = properties.getProperty("showYodo1Logo");
			String initInMainActivity = properties.getProperty("initInMainActivity");
			// initInMainActivity counts as true unless it is exactly "false", since equals is
			// case-sensitive; a missing key or "False" both lead to mainClassName being registered
			// with Drateno4GameBasic.
			boolean isInitInMainActivity = !(initInMainActivity != null && initInMainActivity.equals("false"));
			if (mainClassName != null && isInitInMainActivity) {
				Drateno4GameBasic.getInstance().setMainActivityName(mainClassName);
			}
			configInfo= new ConfigInfo();
			configInfo.mainClassName = mainClassName;
			configInfo.showChannelLogo = Boolean.parseBoolean(showChannelLogo);
			configInfo.showYodo1Logo = Boolean.parseBoolean(showYodo1Logo);
		}
		return configInfo;
	}

	private int yodo1CustomLogoExist() {
		int yodo1LogoBgColor = 0;
		Properties properties = getCommonJson();
		String property = properties.getProperty("yodo1SplashBgColor");
		if (property == null || property.length() == 0) {
			return yodo1LogoBgColor;
		}
		// skips a two-character prefix such as "0x" before parsing the hex color
		return (int) Long.parseLong(property.substring(2, property.length()), 16);
	}

	private void createHandler() {
		this.myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every message, whatever its what value, re-enters startLoop, which chooses the
				// next stage from curShowIndex.
				startLoop();
			}
		};
	}

	public interface ShowListener {
		public void showChannelLogoFinish();
		public void showYodo1LogoFinish(boolean skipCondition);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gaining focus lets goMainActivity launch on its next one-second retry; losing focus
		// holds launch back again.
		canSkip = hasFocus;
	}
}
