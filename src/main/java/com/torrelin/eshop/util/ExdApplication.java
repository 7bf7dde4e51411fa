/*
 * Stores the Application in a static field during onCreate so getInstance can return it; before
 * that, getInstance returns null.
 */
package com.torrelin.eshop.util;

import android.app.Application;

public class ExdApplication extends Application {

	private static ExdApplication mApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
	}

	public static ExdApplication getInstance() {
		return mApplication;
	}
}
