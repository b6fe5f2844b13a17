/*
 * Stores an int in the app's default shared preferences; commit writes at once, and its result is
 * ignored.
 */
package com.neusoft.xxt.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 默认SharedPreferences的读写
 */
public class PreferenceUtils {

	public static void putInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(key, value).commit();
	}
}
