/*
 * Thin wrappers over android.util.Log at debug, info and error level; the one-argument forms use
 * the fixed tag "eshop".
 */
package com.torrelin.eshop.util;

import android.util.Log;

/**
 * Logging to logcat, with the tag "eshop" where the caller gives none.
 */
public class LogUtil
{
	private static final String TAG = "eshop";

	public static void d(String msg)
	{
		// String.valueOf turns a null message into the text "null", so a null message is still
		// logged.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg)
	{
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String msg)
	{
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg)
	{
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg)
	{
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg)
	{
		Log.e(tag, String.valueOf(msg));
	}
}
