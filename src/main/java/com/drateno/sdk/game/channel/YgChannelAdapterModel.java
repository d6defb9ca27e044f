/*
 * Holds the adapters for one channel id and context, creating each one lazily on first request.
 * The channel adapter comes from YgChannelAdapterFactory by id and is cached. The basic, community
 * and SMS-pay adapters are then obtained from it with the stored context and cached too. The
 * constructor resolves the basic adapter at once. While no channel adapter resolves, every getter
 * returns null.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public class YgChannelAdapterModel {
	
	private static String TAG = "YgChannelAdapterModel";
	
	private Context mContext;
	private String mChannelId;
	
	private YgBasicAdapterBase mBasicAdapter;
	private YgChannelAdapterBase mChannelAdapter;
	private YgCommunityAdapterBase mCommunityAdapter;
	private YgSmsPayAdapterBase mSmsPayAdapter;
	
	
	public YgChannelAdapterModel(Context context, String channelId) {
		
		mChannelId = channelId;
		mContext = context;
		init();
	}
	
	public static YgChannelAdapterModel createChannelModel(Context context, String channelId){
		return new YgChannelAdapterModel(context, channelId);
	}
	
	private void init() {
		// Resolving the basic adapter here also runs its init with the stored context.
		getBasicAdapter();
	}
	
	public YgBasicAdapterBase getBasicAdapter(){
		// getChannelAdapter is called twice here, so an unresolved channel logs its error twice
		// per call.
		if(mBasicAdapter == null && getChannelAdapter() != null){
			mBasicAdapter = getChannelAdapter().getBasicAdapter(mContext);
			// init runs only when the adapter is first created, never on later calls.
			mBasicAdapter.init(mContext);
		}
		return mBasicAdapter;
	}
	
	public YgChannelAdapterBase getChannelAdapter(){
		if(mChannelAdapter == null){
			// A null result is not cached, so the factory lookup and the error log repeat on every
			// call until an adapter resolves.
			mChannelAdapter = YgChannelAdapterFactory.getInstance().getChannelAdapter(mChannelId);
		}
		if(mChannelAdapter == null){
			YLog.e(TAG, "getChannelAdapter is null");
		}
		return mChannelAdapter;
	}
	
	public YgCommunityAdapterBase getCommunityAdapter(){
		// Like the basic adapter, it stays null while no channel adapter resolves.
		if(mCommunityAdapter == null && getChannelAdapter() != null){
			mCommunityAdapter = getChannelAdapter().getCommunityAdapter(mContext);
		}
		return mCommunityAdapter;
	}
	
	public YgSmsPayAdapterBase getSmsPayAdapter(){
		if(mSmsPayAdapter == null && getChannelAdapter() != null){
			mSmsPayAdapter = getChannelAdapter().getSmsPayAdapter(mContext);
		}
		return mSmsPayAdapter;
	}
	

}
