/*
 * Registry of named YgIinstanceManage objects behind a lazily created singleton. destroyInstance
 * calls destroyInstance on each registered object, clears and drops the map, clears the singleton
 * and sets isSdkDestroyed. After that the old object ignores adds and answers null to lookups. The
 * next getInstance builds a fresh registry, but isSdkDestroyed stays true.
 */
package com.drateno.sdk.game.instance.manage;

import com.lorbeto.share.android.utils.YLog;

import java.util.concurrent.ConcurrentHashMap;

public class YgInstanceManage {

	private final static String TAG = "YgInstanceManage";
	private static YgInstanceManage instance;

	private ConcurrentHashMap<String, YgIinstanceManage> mManageList;

	public static boolean isSdkDestroyed = false;

	private YgInstanceManage() {
		mManageList = new ConcurrentHashMap<String, YgIinstanceManage>();
	}

	private void destroyManages() {
		YLog.i(TAG, "start destroyManages ");
		if (mManageList != null) {
			int objectCount = mManageList.size();
			// The values are copied to an array so that the callbacks run over a snapshot rather
			// than over the live map.
			YgIinstanceManage[] instances = new YgIinstanceManage[objectCount];
			mManageList.values().toArray(instances);
			for (int i = 0; i < objectCount; i++) {
				if (instances[i] != null) {
					instances[i].destroyInstance();
				}
			}

			mManageList.clear();
			mManageList = null;
		}
	}

	public static YgInstanceManage getInstance() {

		if (instance == null) {
			instance = new YgInstanceManage();
		}
		return instance;
	}

	public void addManage(String key, YgIinstanceManage manage) {
		// Null keys or managers are ignored, as is any add after destruction; the same key
		// replaces the earlier manager.
		if (mManageList != null && key != null && manage != null)
			mManageList.put(key, manage);
	}

	public void destroyInstance() {
		destroyManages();
		instance = null;
		isSdkDestroyed = true;
	}

	public YgIinstanceManage getManage(String key) {
		return mManageList != null && key != null ? mManageList.get(key) : null;
	}
}
