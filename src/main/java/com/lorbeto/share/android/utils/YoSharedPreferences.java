/*
 * Stores strings in named private SharedPreferences files, and records each file name written
 * through setSharedPre as a key of a JSON object kept in a separate registry file.
 * clearAllSharedPreferences reads that registry, empties each recorded file and then the registry
 * itself. It does so only when the package name starts with CONST_TEST_PKG_NAME.
 */
package com.lorbeto.share.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Iterator;

import org.json.JSONObject;

public class YoSharedPreferences {

	public static final String CONST_TEST_PKG_NAME = "com.drateno";

	private static final String RMS_NAME_ALL_LIST = "rms_name_all_list";
	private static final String RMS_TYPE_ALL_LIST = "rms_type_all_list";

	/**
	 * 删除sdk自己创建的SharedPreferences文件
	 * 
	 * @param context
	 */
	public static void clearAllSharedPreferences(Context context) {
		try {

			// 只有在测试环境才删除
			if (context.getPackageName().startsWith(CONST_TEST_PKG_NAME)) {

				// A missing or empty registry means nothing was recorded, so nothing is cleared.
				// Malformed JSON throws and is swallowed by the empty catch below.
				String rmsNameAllListStr = getSharedPre(context,
						RMS_TYPE_ALL_LIST, RMS_NAME_ALL_LIST, null);
				if (rmsNameAllListStr != null && rmsNameAllListStr.length() > 0) {
					JSONObject rmsNameAllListJsonObj = new JSONObject(
							rmsNameAllListStr);

					Iterator<String> it = rmsNameAllListJsonObj.keys();
					while (it.hasNext()) {
						String rmsName = it.next();
						clearSharedPreferences(context, rmsName);
					}

					// 删除记录文件本身
					clearSharedPreferences(context, RMS_TYPE_ALL_LIST);
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 清空指定文件名字的SharedPreferences内容
	 * 
	 * @param rmsName
	 *            文件名字
	 */
	private static void clearSharedPreferences(Context context, String rmsName) {
		// Clearing and committing empties every key synchronously but does not delete the file.
		SharedPreferences preferences = context.getSharedPreferences(rmsName,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 获得指定文件的信息
	 * 
	 * @param context
	 * @param rmstype
	 *            文件名
	 * @param type
	 * @param defValue
	 * @return
	 */
	public static String getSharedPre(Context context, String rmstype,
			String type, String defValue) {
		if (context == null) {
			return null;
		}

		SharedPreferences sharedPre = context.getSharedPreferences(rmstype,
				Context.MODE_PRIVATE);
		// defValue is returned when type is absent; a null context returns null.
		return sharedPre.getString(type, defValue);
	}

	/**
	 * 获取key无默认值的SharedPreferences的值
	 *
	 * @param context
	 * @param rmstype
	 * @param type
	 * @return
	 */
	public static String getSharedPreDefault(Context context, String rmstype,
			String type) {
		return getSharedPre(context, rmstype, type, null);
	}

	/**
	 * 移除指定文件的信息
	 * 
	 * @param context
	 * @param rmstype
	 *            文件名
	 * @param type
	 */
	public static void removeSharedPre(Context context, String rmstype,
			String type) {
		// Does not check for a null context and leaves the file name in the registry.
		SharedPreferences preferences = context.getSharedPreferences(rmstype,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.remove(type);
		editor.commit();
	}

	/**
	 * 设置指定文件的信息
	 * 
	 * @param context
	 * @param rmstype
	 * @param type
	 * @param content
	 */
	public static void setSharedPre(Context context, String rmstype,
			String type, String content) {
		if (context == null) {
			return;
		}

		SharedPreferences preferences = context.getSharedPreferences(rmstype,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(type, content);
		editor.commit();

		// 增加对创建文件的记录
		if (!rmstype.equals(RMS_TYPE_ALL_LIST)) {
			try {
				SharedPreferences pref = context.getSharedPreferences(
						RMS_TYPE_ALL_LIST, Context.MODE_PRIVATE);
				String rmsNameAllListStr = pref.getString(RMS_NAME_ALL_LIST,
						null);
				JSONObject rmsNameAllListJsonObj = null;
				if (rmsNameAllListStr != null
						&& rmsNameAllListStr.length() > 0) {
					rmsNameAllListJsonObj = new JSONObject(rmsNameAllListStr);
				}
				if (rmsNameAllListJsonObj == null) {
					rmsNameAllListJsonObj = new JSONObject();
				}
				rmsNameAllListJsonObj.put(rmstype, "");

				Editor prefEditor = pref.edit();
				prefEditor.putString(RMS_NAME_ALL_LIST,
						rmsNameAllListJsonObj.toString());
				prefEditor.commit();
			} catch (Exception ex) {

			}
		}
	}
}
