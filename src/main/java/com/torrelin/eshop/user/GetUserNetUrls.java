/*
 * Builds user-related network addresses by appending configured paths, read under the eshop.user.
 * key prefix, to the base URL taken from string resources; getUsersUrl picks one of them by
 * position.
 */
package com.torrelin.eshop.user;

import android.content.Context;

import com.torrelin.eshop.log.Configuration;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetUserNetUrls {

	/**
	 * 获取用户信息XML中的Key中的前缀
	 */
	final static String USER_URL = "eshop.user.";

	/**
	 * 获取用户访问网络接口地址列表
	 * 
	 * @param context
	 * @return 用户访问网络地址列表
	 */
	public static List<String> getUserUrlList(Context context) {
		// Order sets the index callers pass to getUsersUrl: 0 detail, 1 profile, 2 favorite, 3
		// vwhistory, 4 waitPay, 5 getgoods, 6 comment, 7 putgoods, 8 order, 9 msg, 10 information.
		List<String> urlList = new ArrayList<String>();
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "detail"));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "profile", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "favorite", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "vwhistory", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "waitPay", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "getgoods", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "comment", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "putgoods", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "order", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "msg", ""));
		urlList.add(Utils.baseUrlGetFromStringXML(context)
				+ Configuration.get(USER_URL + "information", ""));
		return urlList;
	}

	/**
	 * 根据用户访问地址的类型获取访问用户数据的网络地址
	 * 
	 * @param type
	 *            待返回的网络地址类型
	 * @param context
	 * @return 用户访问网络地址
	 */
	public static String getUsersUrl(int type, Context context) {
		// The whole list of eleven addresses is rebuilt on every call, and a type outside 0 to 10
		// makes get throw IndexOutOfBoundsException.
		List<String> urlList = GetUserNetUrls.getUserUrlList(context);
		return urlList.get(type);
	}

}
