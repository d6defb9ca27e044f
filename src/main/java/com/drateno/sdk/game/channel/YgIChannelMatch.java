package com.drateno.sdk.game.channel;

import android.content.Context;

/**
 * How the factory matches a channel to the phone: by the connected operator network and by a
 * dual-SIM check, each only when its isCheck... switch is on.
 */
public interface YgIChannelMatch {

    public boolean isConnected(Context context);

    public boolean isCheckConnect();

    public boolean isMulCM(Context context);

    public boolean isCheckMulCM();
}
