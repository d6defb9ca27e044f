package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.drateno.sdk.game.Drateno4GameBasic;

/**
 * Basic functions of a channel: start-up, exit, life cycle, sharing and whether the game plays its
 * own music.
 */
public interface YgIBasicAdapter
{
    public void init(Context context);

    public boolean exitGame(Activity activity, Drateno4GameBasic.Drateno4GameExitListener listener);

    public void destroy(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void share(Context context, Uri imageUri);

    public boolean isMusic();
}
