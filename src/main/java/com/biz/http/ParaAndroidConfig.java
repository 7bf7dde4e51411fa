package com.biz.http;

import android.content.Context;

import com.biz.http.application.HttpApplication;
import com.biz.http.sign.SignIgnore;

/**
 * The parameters every request carries. Signer reads each field (through its getter where there
 * is one) as a parameter; Token is the secret shared with the server, hashed into the sign but
 * never sent.
 */
public class ParaAndroidConfig {
	@SignIgnore
	private static ParaAndroidConfig instance;

	public String Token;
	/** Replaced by the request's user id when that is positive. */
	public String userId = "0";
	public String os = "android";
	public String appVersion;

	private ParaAndroidConfig(Context context) {
		Token = context.getString(R.string.biz_sign_token);
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			appVersion = "";
		}
	}

	public static synchronized ParaAndroidConfig getInstance() {
		if (instance == null) {
			instance = new ParaAndroidConfig(HttpApplication.getAppContext());
		}
		return instance;
	}
}
