package com.biz.util;

import android.util.Log;

import com.biz.http.application.HttpApplication;

import java.util.Map;

/**
 * The app's analytics events. No analytics service is linked in, so each event is written to the
 * log (tag "analytics") and goes no further.
 */
public class AppAnalyticsUtil {
	public static final String TAG = "analytics";

	/**
	 * An event named by a string resource, from the given class, with its attributes.
	 */
	public static void customerHit(int eventResId, Class<?> from, Map<String, String> attributes) {
		customerHit(HttpApplication.getAppContext().getString(eventResId), 0, from.getSimpleName(), attributes);
	}

	/**
	 * An event with a value, from the named page, with its dimensions (may be null).
	 */
	public static void customerHit(String eventId, long value, String page, Map<String, String> dimensions) {
		Log.i(TAG, eventId + " value=" + value + " page=" + page + " " + (dimensions == null ? "{}" : dimensions));
	}

	public static void login(String mobile, String memberId) {
		Log.i(TAG, "login " + mobile + " member=" + memberId);
	}

	public static void register(String mobile) {
		Log.i(TAG, "register " + mobile);
	}

	public static void logout() {
		Log.i(TAG, "logout");
	}
}
