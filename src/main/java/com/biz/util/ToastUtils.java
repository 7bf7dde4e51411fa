/*
 * Shows a short or long toast from text or from a string resource, with one overload for each
 * pairing.
 */
package com.biz.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtils {
	public static void showShort(Context context, CharSequence text) {
		// makeText followed by show queues the toast at once, and the call must come from a thread
		// with a Looper, usually the main thread.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, @StringRes int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showLong(Context context, @StringRes int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
