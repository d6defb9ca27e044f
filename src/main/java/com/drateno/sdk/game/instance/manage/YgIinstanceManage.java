package com.drateno.sdk.game.instance.manage;

/**
 * An object that YgInstanceManage clears when the SDK shuts down.
 */
public interface YgIinstanceManage {

	public void destroyInstance();
}
