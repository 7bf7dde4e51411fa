/*
 * Each call opens the named private preferences file, then either reads one string or boolean
 * value with a default or writes one.
 */
package com.biz.util;

import android.content.Context;

/**
 * One value in the named SharedPreferences file.
 */
public class SharedPreferencesUtil {
	/**
	 * "" when nothing is stored.
	 */
	public static String get(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void set(Context context, String fileName, String key, String value) {
		// apply() updates the in-memory copy at once and writes to disk in the background, so a
		// get right after sees the new value.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/**
	 * defValue comes back when the key is missing.
	 */
	public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String fileName, String key, boolean value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
