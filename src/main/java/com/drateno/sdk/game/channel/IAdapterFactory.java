package com.drateno.sdk.game.channel;

import android.content.Context;

import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

/**
 * Gives the community, SMS pay and basic adapters of a channel.
 */
public interface IAdapterFactory {

    public YgCommunityAdapterBase getCommunityAdapter(Context context);

    public YgSmsPayAdapterBase getSmsPayAdapter(Context context);

    public YgBasicAdapterBase getBasicAdapter(Context context);
}
