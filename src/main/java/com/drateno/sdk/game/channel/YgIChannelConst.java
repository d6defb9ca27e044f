package com.drateno.sdk.game.channel;

/**
 * Channel constants shared by the channel classes. The classes of this project name none of them
 * through this type, so it holds none.
 */
public interface YgIChannelConst {
}
