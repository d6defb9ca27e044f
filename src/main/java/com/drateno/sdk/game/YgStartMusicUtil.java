/*
 * Keeps a music-on flag in memory, loaded from and written back to shared preferences through
 * YoSharedPreferences, with a default of available. Drateno4GameApplication's context must be set
 * before construction.
 */
package com.drateno.sdk.game;

import com.lorbeto.share.android.utils.YoSharedPreferences;

class YgStartMusicUtil
{
	private final static String RMS_STARTMUSIC_TYPE = "RMS_StartMusic";
	private final static String RMS_STARTMUSIC_AVAILABLE = "RMS_StartMusic_Available";
	private boolean isMusicAvailable;

	public YgStartMusicUtil()
	{
		String val = YoSharedPreferences.getSharedPre(Drateno4GameApplication.getContext(),
				RMS_STARTMUSIC_TYPE, RMS_STARTMUSIC_AVAILABLE, "true");
		// Only the stored string false turns music off; the default true or any other value leaves
		// it on.
		if (val.equals("false"))
		{
			isMusicAvailable = false;
		} else
		{
			isMusicAvailable = true;
		}
	}

	public boolean isMusicAvailable()
	{
		return isMusicAvailable;
	}

	public void setMusicAvailability(boolean value)
	{
		this.isMusicAvailable = value;
		// The field is set first, then stored as the string true or false so the constructor can
		// read it back.
		YoSharedPreferences.setSharedPre(Drateno4GameApplication.getContext(), RMS_STARTMUSIC_TYPE,
				RMS_STARTMUSIC_AVAILABLE, isMusicAvailable ? "true" : "false");
	}

}
