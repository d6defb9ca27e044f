package com.lorbeto.share.android.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 反序列化R文件的时候，用来得到资源ID。
 */
public final class RR {

	/**
	 * Filled from the first Context passed in and never refreshed, so every later lookup uses that
	 * first package name.
	 */
	private static String _packageName = null;
	/**
	 * Filled from the first Context passed in; later calls with another Context still resolve
	 * against these Resources.
	 */
	private static Resources _resources = null;

	/**
	 * @return the id of the anim resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int anim(Context context, String name) {
		return identifier(context, name, "anim");
	}

	/**
	 * @return the id of the color resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int color(Context context, String name) {
		return identifier(context, name, "color");
	}

	/**
	 * @return the id of the dimen resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int dimen(Context context, String name) {
		return identifier(context, name, "dimen");
	}

	/**
	 * @return the id of the drawable resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int drawable(Context context, String name) {
		return identifier(context, name, "drawable");
	}

	/**
	 * @return the id of the id resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int id(Context context, String name) {
		return identifier(context, name, "id");
	}

	/**
	 * Shared by all the typed helpers. getIdentifier returns 0 when no resource of this type and
	 * name exists, so callers must check for 0 before using the id.
	 */
	private static final int identifier(Context context, String name,
			String defType) {
		// Lazy fill: only the first call's context supplies the Resources.
		if (_resources == null) {
			_resources = context.getResources();
		}
		int id = _resources.getIdentifier(name, defType, packageName(context));
		return id;
	}

	/**
	 * @return the id of the layout resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int layout(Context context, String name) {
		return identifier(context, name, "layout");
	}

	/**
	 * @return the id of the menu resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int menu(Context context, String name) {
		return identifier(context, name, "menu");
	}

	/**
	 * Caches the name on first use, so the package of the first Context is used for all later
	 * lookups.
	 */
	private static final String packageName(Context context) {
		if (_packageName == null) {
			_packageName = context.getPackageName();
		}
		return _packageName;
	}

	/**
	 * @return the id of the raw resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int raw(Context context, String name) {
		return identifier(context, name, "raw");
	}

	/**
	 * @return the id of the string resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int string(Context context, String name) {
		return identifier(context, name, "string");
	}

	/**
	 * @return the id of the style resource, or 0 if it's not found
	 * @param context
	 *            in order to get package name
	 * @param name
	 *            the id of the resource, which is saved in R file
	 */
	public static final int style(Context context, String name) {
		return identifier(context, name, "style");
	}

}
