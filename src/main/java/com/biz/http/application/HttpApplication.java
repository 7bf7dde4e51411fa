package com.biz.http.application;

import android.app.Application;
import android.content.Context;

/**
 * Base application of the http library: keeps the one application instance, so that models,
 * caches and the request builder reach resources and preferences without a context of their own.
 */
public class HttpApplication extends Application {
	private static HttpApplication appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}
}
