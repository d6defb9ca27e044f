/*
 * Hosts a UnityPlayer inside a NativeActivity, building its view in onCreate and passing
 * configuration, focus, pause, resume and destroy events on to it.
 */
package com.welrivel.wdj.SkiSafari;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

/*
 * TRACE:: 对Android负责,告诉安卓当Activity到达各个生命周期函数后,通知真正的Player.
 */
public class skiNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;
	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		// The player is built before super.onCreate, and the title feature is requested before any
		// content is set, as Android requires.
		mUnityPlayer = new UnityPlayer(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

		
        // Clears the surface callback that NativeActivity installs in its onCreate, leaving the
        // window surface to the player view set as content below.
        getWindow().takeSurface(null);

		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);

		// Fullscreen unless the player's settings turn "hide_status_bar" off.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
						  WindowManager.LayoutParams.FLAG_FULLSCREEN,
						  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        
        
		// GL mode from the "gles_mode" setting, defaulting to 1
		int mode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		mUnityPlayer.init(mode, false);

		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();
    }

	@Override
    protected void onDestroy ()
    {
		super.onDestroy();
		mUnityPlayer.quit();
    }

	@Override
    protected void onPause()
    {
		super.onPause();
		mUnityPlayer.pause();
		// When finishing, the player is quit already at pause; onDestroy calls quit again.
		if(isFinishing())
			mUnityPlayer.quit();
    }

	@Override
    protected void onResume()
    {
		super.onResume();
		mUnityPlayer.resume();
    }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
}
