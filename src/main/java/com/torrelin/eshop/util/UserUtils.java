/*
 * Keeps a signed-in user's session, profile, gesture-lock settings, chat token and location in
 * several private SharedPreferences files. Static getters fall back to a fixed default when a key
 * is absent, and static setters commit at once. Login data lives in "loginUserInfo" and
 * "savelogin", which deleteLoginInfo wipes together, while the username and head picture live in
 * the gesture file and survive it. synCookies reads the saved cookie string back and pushes it
 * into the WebView cookie store, so setUserCookieslSharedPrefenrese has to run first for pages to
 * see the session.
 */
package com.torrelin.eshop.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.torrelin.eshop.activity.mobel.entity.TokenInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：用户登录信息 
 */
public class UserUtils {
	/**
	 * Single shared instance; only deleteLoginInfo needs it, since every other method here is
	 * static.
	 */
	private static UserUtils util;
	private UserUtils() {
	}
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static UserUtils getInstance() {
		if (util == null) {
			util = new UserUtils();
		}
		return util;
	}
	// 删除本地保存的用户登录信息
	public void  deleteLoginInfo(Context context){
		SharedPreferences preferences = context.getSharedPreferences("loginUserInfo", Context.MODE_PRIVATE);
		if(preferences !=null){
			// Clears every key in "loginUserInfo" (session, cookies, isLogin, names, phone, ids,
			// head fields) and the saved name and password in "savelogin". Entries in
			// "gesturePassword_SharedPre", "savelocation", "userlocation_info" and
			// "rongyunTokeninfo_Sharedpre" are kept.
			preferences.edit().clear().commit();
			// Runs only inside the null check, so "savelogin" is cleared together with
			// "loginUserInfo". commit() writes before returning, so a getter called right after
			// returns its default; for example, getUserIsloginSharedPrefenrese then returns false.
			context.getSharedPreferences("savelogin", Context.MODE_PRIVATE).edit().clear().commit();
		}
	}
	
	public static String getUsernikeNameFromLocalSharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"loginUserInfo", Context.MODE_PRIVATE);
		// Returns "" when no nickname has been stored, or after deleteLoginInfo.
		return sharedPreferences.getString("nikeName", "");
	}

	public static String getUsersessionIdFromLocalSharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"loginUserInfo", Context.MODE_PRIVATE);
		return sharedPreferences.getString("sessionId", "");
	}

	public static void setUserIsloginSharedPrefenrese(Context context,boolean islogin) {
		// Mode 0 is the same value as Context.MODE_PRIVATE, so these setters open the same files
		// that the getters read.
		SharedPreferences sp = context.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putBoolean("isLogin", islogin);// 步骤3：存入数据
		// commit() writes synchronously, so getUserIsloginSharedPrefenrese sees the new flag at
		// once; a missing key reads as false.
		editor.commit();
	}
	
	public static boolean getUserIsloginSharedPrefenrese(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"loginUserInfo", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isLogin", false);
	}

	

	
	
	public static String getUserLocationSharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"userlocation_info", Context.MODE_PRIVATE);
		// Reads "userlocation_info", a different file from the "savelocation" fields used by
		// getUserLocationInfo. The value is logged and then read a second time for the return.
		LogUtil.d("info", "SharedPrefenrese getttttttt cookies userlocation_info===="
				+ sharedPreferences.getString("userlocation", ""));
		return sharedPreferences.getString("userlocation", "");
	}
	
	
	/**
	 * This two-argument overload stores one string in "userlocation_info"; the seven-argument
	 * overload writes the separate "savelocation" file, so neither overwrites the other.
	 */
	public static void setUserLocationSharedPrefenrese(Context context,String userlocation) {
		SharedPreferences sp = context.getSharedPreferences("userlocation_info", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("userlocation", userlocation);// 步骤3：存入数据
		LogUtil.d("info", "SharedPrefenrese saveLoginInfo cookies userlocation_info===="
				+ userlocation);
		editor.commit();
	}
	
	
	public static String getUserCookieslSharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"loginUserInfo", Context.MODE_PRIVATE);
		LogUtil.d("info", "SharedPrefenrese getttttttt cookies====");
		return sharedPreferences.getString("cookies", "");
	}

	public static void setUserCookieslSharedPrefenrese(Context context,String cookies) {
		SharedPreferences sp = context.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("cookies", cookies);// 步骤3：存入数据
		LogUtil.d("info", "SharedPrefenrese saveLoginInfo cookies====");
		editor.commit();
	}
	
	public static void clearUserCookieslSharedPrefenrese(Context context) {
		SharedPreferences sp = context.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		// Stores an empty string instead of removing the key, so the getter cannot tell a cleared
		// cookie from one never saved; both read as "".
		editor.putString("cookies", "");// 步骤3：存入数据
		editor.commit();
	}

	public static void setUsernikeNameFromLocalSharedPrefenrese(
			Context context, String data) {
		SharedPreferences sp = context.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("nikeName", data);// 步骤3：存入数据
		editor.commit();
	}

	public static void setUserNameFromLocalSharedPrefenrese(Context context,
			String data) {
		// Read back by getUserNameFromLocalSharedPrefenrese from the same file; this is a
		// different value from the "name" that setUserKeyFromLocalSharedPrefenrese saves in
		// "savelogin".
		SharedPreferences sp = context.getSharedPreferences(
				"gesturePassword_SharedPre", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("username", data);// 步骤3：存入数据
		editor.commit();

	}

	public static String getUserNameFromLocalSharedPrefenrese(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"gesturePassword_SharedPre", Context.MODE_PRIVATE);
		return sharedPreferences.getString("username", "");
	}

	public static void setHideGestureTrailSharedPref(Context context,
			boolean data) {
		LogUtil.d("jxy", "data HideGesture====" + data);
		SharedPreferences sp = context.getSharedPreferences(
				"gesturePassword_SharedPre", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putBoolean("hidegesturetrail", data);// 步骤3：存入数据
		editor.commit();
	}

	public static boolean getHideGestureTrailSharedPref(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"gesturePassword_SharedPre", Context.MODE_PRIVATE);
		LogUtil.d("jxy", "getGestureSwitchSharedPrefenrese HideGesture===="
				+ sharedPreferences.getBoolean("hidegesturetrail", false));
		return sharedPreferences.getBoolean("hidegesturetrail", false);
	}

	public static void setGestureSwitchSharedPrefenrese(Context context,
			boolean data) {
		LogUtil.d("jxy", "data====" + data);
		SharedPreferences sp = context.getSharedPreferences(
				"gesturePassword_SharedPre", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putBoolean("gestureswitch", data);// 步骤3：存入数据
		editor.commit();
	}

	public static boolean getGestureSwitchSharedPrefenrese(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"gesturePassword_SharedPre", Context.MODE_PRIVATE);
		LogUtil.d("jxy",
				"getGestureSwitchSharedPrefenrese===="
						+ sharedPreferences.getBoolean("gestureswitch", false));
		return sharedPreferences.getBoolean("gestureswitch", false);
	}

	public static void setRongyunTokenInfo(Context context, String token,
			String userId) {
		SharedPreferences sp = context.getSharedPreferences(
				"rongyunTokeninfo_Sharedpre", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("token", token);// 步骤3：将数据存储进这个xml
		// Token and userId go in one commit, so the editor applies both changes together and
		// neither is saved without the other.
		editor.putString("userId", userId);// 步骤3：将数据存储进这个xml
		editor.commit();// 提交修改
	}

	public static TokenInfo getRongyunTokenInfo(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"rongyunTokeninfo_Sharedpre", Context.MODE_PRIVATE);
		// Always returns a new TokenInfo, never null; each field is "" when nothing was saved, so
		// an empty string marks the missing case.
		TokenInfo rongyunTokenInfo = new TokenInfo();
		rongyunTokenInfo.setToken(sharedPreferences.getString("token", ""));
		rongyunTokenInfo.setUserId(sharedPreferences.getString("userId", ""));

		return rongyunTokenInfo;
	}

	public static void setHeadPicFromLocalSharedPrefenrese(Context context,
			String data) {
		// The head picture saved here is a separate key from "userhead" and "headImgInfo" in
		// "loginUserInfo"; getHeadPicFromLocalSharedPrefenrese reads only this one.
		SharedPreferences sp = context.getSharedPreferences(
				"gesturePassword_SharedPre", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("headpic", data);// 步骤3：存入数据
		editor.commit();
	}

	public static String getHeadPicFromLocalSharedPrefenrese(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"gesturePassword_SharedPre", Context.MODE_PRIVATE);
		return sharedPreferences.getString("headpic", "");
	}

	public static void setUsersessionIdFromLocalSharedPrefenrese(
			Context context, String data) {
		SharedPreferences sp = context.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("sessionId", data);// 步骤3：存入数据
		editor.commit();
	}
	
	/**
	 * Builds a query string from the six "savelocation" values. Missing keys become empty strings
	 * here, unlike the single-field getters below, which supply defaults, so with nothing saved
	 * the result is "?address=&latitude=&longitude=&province=&city=&district=". UTF-8 is a charset
	 * every Java platform must support, so the declared exception is not thrown for this name.
	 */
	public static String getUserLocationInfo(Context context) throws UnsupportedEncodingException  {
		SharedPreferences sp = context.getSharedPreferences("savelocation", 0);
		String Latitude = sp.getString("latitude", "");// 纬度
		String Longitude = sp.getString("longitude", "");// 经度
		String Address = sp.getString("address", "");// 地址
		String Province = sp.getString("province", "");// 省份
		String City = sp.getString("city", "");// 城市
		String Distract = sp.getString("distract", "");// 区县
		// Address, province, city and district are URL-encoded, while latitude and longitude are
		// appended as stored. The stored key "distract" is sent as the parameter "district", and
		// URLEncoder turns spaces into '+', so an address "A B" appears as address=A+B.
		return "?address="+URLEncoder.encode(Address,"utf-8")+"&latitude="+Latitude+"&longitude="+Longitude+"&province="+URLEncoder.encode(Province,"utf-8")+"&city="+URLEncoder.encode(City,"utf-8")+"&district="+URLEncoder.encode(Distract,"utf-8");
	}

	/**
	 *  保存位置
	 */
	public static void setUserLocationSharedPrefenrese(Context context,
			String Latitude, String Longitude, String Address, String Province, String City, String Distract) {
		// Writes all six fields in one commit, so getUserLocationInfo never sees a mix of values
		// from two different saves.
		SharedPreferences sharedPreferences = context.getSharedPreferences("savelocation", 0);
		Editor editor = sharedPreferences.edit();// 步骤2：获取编辑器
		editor.putString("latitude", Latitude);// 步骤3：存入数据
		editor.putString("longitude", Longitude);// 步骤3：存入数据
		editor.putString("address", Address);// 步骤3：存入数据
		editor.putString("province", Province);// 步骤3：存入数据
		editor.putString("city", City);// 步骤3：存入数据
		editor.putString("distract", Distract);// 步骤3：存入数据
		editor.commit();
	}

	public static String getUserLatitudeSharedPrefenrese(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"savelocation", Context.MODE_PRIVATE);
		// Falls back to a fixed coordinate when no location has been saved; getUserLocationInfo
		// reads the same key with "" as its default, so the two disagree until the first save.
		return sharedPreferences.getString("latitude", "30.574842");
	}

	public static String getUserLongitudeSharedPrefenrese(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"savelocation", Context.MODE_PRIVATE);
		return sharedPreferences.getString("longitude", "104.073807");
	}

	/**
	 * 获取本地存贮登陆用户地址信息
	 */
	public static String getUserAddressSharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"savelocation", Context.MODE_PRIVATE);
		// Like the other single-field location getters, this returns a fixed place name rather
		// than "" when the key is absent.
		return sharedPreferences.getString("address", "环球中心");
	}

	public static String getUserProvinceSharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"savelocation", Context.MODE_PRIVATE);
		return sharedPreferences.getString("province", "四川");
	}
	
	public static String getUserCitySharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"savelocation", Context.MODE_PRIVATE);
		return sharedPreferences.getString("city", "成都");
	}

	public static String getUserReallyNameFromLocalSharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"loginUserInfo", Context.MODE_PRIVATE);
		return sharedPreferences.getString("reallyname", "");
	}
	
	public static String getUserWebHeadFromLocalSharedPrefenrese(
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"loginUserInfo", Context.MODE_PRIVATE);
		// Reads "userhead", the key written by setUserHeadFromLocalSharedPrefenrese; "headImgInfo"
		// and "headpic" are separate keys that this method does not read.
		return sharedPreferences.getString("userhead", "");
	}
	
	public static void setUserHeadFromLocalSharedPrefenrese(Context context,
			String userhead) {
		SharedPreferences sp = context
				.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("userhead", userhead);// 步骤3：存入数据
		editor.commit();
	}
	
	public static void setUserEmailFromLocalSharedPrefenrese(Context context,
			String email) {
		SharedPreferences sp = context
				.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("email", email);// 步骤3：存入数据
		editor.commit();
	}
	
	public static void setUserReallyNameFromLocalSharedPrefenrese(
			Context context, String reallyname) {
		SharedPreferences sp = context.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("reallyname", reallyname);// 步骤3：存入数据
		editor.commit();
	}

	public static void setUserClientIdFromLocalSharedPrefenrese(Context context,
			String userClientId) {
		SharedPreferences sp = context
				.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("userClientId", userClientId);// 步骤3：存入数据
		editor.commit();
	}

	public static void setUserHeadImgFromLocalSharedPrefenrese(Context context,
			String headImgInfo) {
		SharedPreferences sp = context
				.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("headImgInfo", headImgInfo);// 步骤3：存入数据
		editor.commit();
	}

	public static void setUserIdFromLocalSharedPrefenrese(Context context,
			String userId) {
		SharedPreferences sp = context
				.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		// This "userId" is in "loginUserInfo" and is cleared on logout; the chat token's "userId"
		// lives in "rongyunTokeninfo_Sharedpre" and is kept.
		editor.putString("userId", userId);// 步骤3：存入数据
		editor.commit();
	}
	
	public static void setUserphoneFromLocalSharedPrefenrese(Context context,
			String data) {
		SharedPreferences sp = context
				.getSharedPreferences("loginUserInfo", 0);// 步骤1：获取sp对象
		Editor editor = sp.edit();// 步骤2：获取编辑器
		editor.putString("phone", data);// 步骤3：存入数据
		editor.commit();
	}

	// 保存用户登陆部分信息name,pwd
	public static void setUserKeyFromLocalSharedPrefenrese(Context context,
			String name, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"savelogin", 0);// 步骤1：获取sp对象
		Editor editor = sharedPreferences.edit();// 步骤2：获取编辑器
		// Name and pwd are written in one commit to "savelogin", which deleteLoginInfo clears.
		editor.putString("name", name);// 步骤3：将数据存储进这个xml
		editor.putString("pwd", key);// 步骤3：将数据存储进这个xml
		editor.commit();// 提交修改
	}

	// 获取用户登陆部分信息pwd
	public static String getUserKeyeFromLocalSharedPrefenrese(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"savelogin", Context.MODE_PRIVATE);
		// Returns only the password; the name saved beside it is not read back in this class. Both
		// read as "" after deleteLoginInfo.
		return sharedPreferences.getString("pwd", "");
	}
	
	public static String getUpdateDownLoadUrlFromLocalSharedPrefenrese(Context context) {
		// "updates" is only read in this class; an absent download URL or content returns "".
		SharedPreferences sharedPreferences = context.getSharedPreferences("updates",Context.MODE_PRIVATE);
		return sharedPreferences.getString("downurl", "");
	}

	public static String getUpdateContentFromLocalSharedPrefenrese(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("updates",Context.MODE_PRIVATE);
		return sharedPreferences.getString("content", "");
	}


	

	
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits whose first two are 13, 15, 17 or 18. For example,
		// "13812345678" matches ("138" followed by eight digits), "14812345678" fails, and
		// "+8613812345678" fails because the anchors allow no prefix. The pattern is compiled
		// again on each call.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		// matches() requires the whole string to fit the pattern; a null argument throws
		// NullPointerException inside matcher.
		return m.matches();
	}
	
	/**
	 * 将本地保存的cookie同步到WebView
	 * @param context
	 * @param url
	 */
	public static void synCookies(Context context, String url) {
        // createInstance has to come before CookieSyncManager.getInstance in the older branch
        // below, because getInstance throws when no instance exists.
        CookieSyncManager.createInstance(context);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String cookieUrl = url;
            // The saved cookie string is read now on the calling thread and captured, so the
            // callback uses the value as it was at this call.
            final String cookies = UserUtils.getUserCookieslSharedPrefenrese(context);
            // removeSessionCookies runs asynchronously. Setting the cookie inside its callback
            // means the removal has already finished and cannot delete the cookie just set; flush
            // then writes it to storage.
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    cookieManager.setCookie(cookieUrl, cookies);
                    cookieManager.flush();
                }
            });
            // Returning here keeps the older removeSessionCookie and sync path from also running
            // on newer releases.
            return;
        }
        // On older releases the removal is synchronous, so the cookie can be set straight after
        // it, and sync() asks CookieSyncManager to store the change.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, UserUtils.getUserCookieslSharedPrefenrese(context));
        CookieSyncManager.getInstance().sync();
    }

}
