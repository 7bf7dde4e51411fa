/*
 * Base class for the app's screens. onCreate adds each instance to a static list shared by all
 * subclasses and onDestroy removes it, so exitApp can finish the screens still listed and then end
 * the process. onResume and onPause report to MobclickAgent. showLoading stores its text, then
 * onCreateDialog or onPrepareDialog copies it into one reused LoadingDialog. isLogin sends the
 * user to LoginActivity when no login is stored.
 */
package com.torrelin.eshop.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.view.dialog.LoadingDialog;
import com.torrelin.eshop.webkit.ExtWebKitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局公共类
 */
public abstract class BaseActivity extends FragmentActivity {
    private Activity context;
	private LoadingDialog mLoadingDialog;
	/**
	 * Id passed to showDialog, and the only id that onCreateDialog builds a dialog for.
	 */
	private static final int SHOW_LOADING = 55;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context=this;
		// The check stops the same instance from being listed twice.
		if (!activityList.contains(this)) {
			activityList.add(this);
		}
		MobclickAgent.setDebugMode(true);
		AnalyticsConfig.enableEncrypt(true);
		// The web pages' cookie sync, which the screens' cookie setting uses.
		ExtWebKitUtils.prepareCookieSyncManager(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityList.remove(this);
	}


	public String getClassTag() {
		return getClass().getSimpleName();
	}


	/**
	 * Shared by all screens and initialised when the class is loaded, so it exists before onCreate
	 * adds to it; the entry is removed again in onDestroy.
	 */
	private static ArrayList<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Returns a copy, so callers can iterate it while screens are added or removed.
	 */
	public List<Activity> getActivityStack() {
		return new ArrayList<Activity>(activityList);
	}

	/**
	 * 判断是否登录，未登录跳到登录页面
	 */
	protected boolean isLogin() {
		boolean mFlag = false;
		// If this returns false, both cookie stores and both login flags are reset, LoginActivity
		// starts, and the method returns false.
		if (!UserUtils.getUserIsloginSharedPrefenrese(this)) {
			ExtWebKitUtils.clearSessionCookies();
			UserUtils.clearUserCookieslSharedPrefenrese(this);
			UserUtils.setUserIsloginSharedPrefenrese(this, false);
			MyApplication.isLogin = false;
			Intent mIntent = new Intent();
			mIntent.setClass(this, LoginActivity.class);
			startActivity(mIntent);
		} else {
			mFlag = true;
		}
		return mFlag;
	}

	private String mLoadingText = "加载中...";

	public void showLoading(String text) {
		// The text must be set before showDialog. The first call builds the dialog in
		// onCreateDialog; later calls reuse it and refresh the text in onPrepareDialog.
		mLoadingText = text;
		showDialog(SHOW_LOADING);
	}


	public void closeLoading() {
		// Does nothing if showLoading has never created the dialog.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case SHOW_LOADING:
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(this);
			}
			mLoadingDialog.setLoadingText(mLoadingText);
			dialog = mLoadingDialog;
			break;
		}
		return dialog;
	}

	@Override
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case SHOW_LOADING:
			if (mLoadingDialog != null) {
				mLoadingDialog.setLoadingText(mLoadingText);
			}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}
	//显示短时间Toast
	public void showShortToast(String str)
	{
		ToastUtil.showShort(this, str);
	}
	public void exitApp() {
		try {
			for (Activity activity : activityList) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
            e.printStackTrace();
		} finally
		{
			// This sits in finally, so the process exits even if finishing a screen throws.
			System.exit(0);
		}
	}
}
