package com.biz.util;

import android.util.Log;

/**
 * Logs under the tag "biz".
 */
public class LogUtil {
	public static final String TAG = "biz";

	public static void print(Object message) {
		Log.d(TAG, String.valueOf(message));
	}
}
