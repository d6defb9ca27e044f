/*
 * Maps the "telecom3" channel to its Telecom3 basic, community and SMS-pay adapter classes for
 * YgChannelAdapterBase. It also reports operator id 2 and the channel name "telecom3".
 */
package com.drateno.sdk.game.channel;

import com.drateno.sdk.game.basic.YgBasicAdapterTelecom3;
import com.drateno.sdk.game.community.YgCommunityAdapterTelecom3;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterTelecom3;

public class YgChannelAdapterTelecom3 extends YgChannelAdapterBase {
	
	public static final String GAME_CHANNEL_NAME = "telecom3";

	
	public YgChannelAdapterTelecom3() {

	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return YgBasicAdapterTelecom3.class;
	}
	
	@Override
	public Class<?> getCommunityAdapterClass() {

		return YgCommunityAdapterTelecom3.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {

		return YgSmsPayAdapterTelecom3.class;
	}

	@Override
	public int getIdOfOperator() {
		
		return 2;
	}

	@Override
	public String getChannelName() {
		
		return GAME_CHANNEL_NAME;
	}
	



}
