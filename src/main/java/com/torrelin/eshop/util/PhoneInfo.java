/*
 * Reads device and network facts through Android system services for the context given to the
 * constructor. It gets the phone number and device id from TelephonyManager, a carrier label from
 * the subscriber id prefix, the Wi-Fi MAC address, and connectivity state from
 * ConnectivityManager. Each getter queries the service at call time, so results follow the current
 * device state.
 */
package com.torrelin.eshop.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;

@SuppressLint("DefaultLocale")
public class PhoneInfo {

	/**
	 * Keys of the map built by getPhoneInfo.
	 */
	public static final int PHONE_NUMBER = 1;
	public static final int IMEI = 2;
	
	private Context cxt =null;
	private String MAC;
	
	private TelephonyManager telephonyManager;
	private HashMap<Integer, String> phoneMap;
	private String IMSI;

	/**
	 * The telephony manager is fetched once here, while the Wi-Fi and connectivity managers are
	 * fetched on each call.
	 */
	public PhoneInfo(Context context) {
		this.cxt = context;
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取手机号码
	 * 
	 * @return String
	 */
	private String getNativePhoneNumber() {
		String nativePhoneNumber = telephonyManager.getLine1Number();
		return nativePhoneNumber;
	}

	/**
	 * 获取IMEI
	 * 
	 * @return String
	 */
	private String getDeviceId() {
		return telephonyManager.getDeviceId();
	}

	/**
	 * 将手机信息放入HashMap中
	 * 
	 * @return HashMap
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, String> getPhoneInfo() {
		// A new map is built on every call, so maps returned earlier are not updated.
		phoneMap = new HashMap<Integer, String>();
		phoneMap.put(PHONE_NUMBER, getNativePhoneNumber() );
		phoneMap.put(IMEI, getDeviceId());
		return phoneMap;
	}
	
	/**
	 * 获取运营商
	 * 
	 * @return
	 */
	public String getProvidersName() {
		/** 获取SubscriberId */
		
		String ProvidersName = "N/A";
		// If the subscriber id is null, startsWith throws, the catch swallows it and N/A is
		// returned; an id matching none of the prefixes also stays N/A.
		try {
		IMSI = telephonyManager.getSubscriberId();
		// IMSI
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = "中国电信";
		}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ProvidersName;
	}

	/** 返回手机IMEI */
	public String getIMEI() {
		TelephonyManager tm = (TelephonyManager) cxt.getSystemService(cxt.TELEPHONY_SERVICE);
		IMSI = tm.getDeviceId();
		return IMSI;
	}
	
	/** 返回手机MAC地址*/
	public String getMAC() {
		WifiManager wifiManager = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		MAC = wifiInfo.getMacAddress();
		return MAC;
	}
	
	@SuppressLint("DefaultLocale")
	public String getHwSignature() {
	    // Empty string when no MAC is reported, otherwise the MAC in upper case; getMAC is queried
	    // twice.
	    return getMAC() == null ? "" : getMAC().toUpperCase();
	}
	
	/**
	 * 检测当的网络（WLAN、3G/2G）状态
	 * @return true 表示网络可用
	 */
	public boolean isNetworkConnected() {
		if (cxt != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);      
	        // Checks only the active network, and none active yields false; it uses isAvailable,
	        // so an available but not yet connected network counts here.
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	        if (mNetworkInfo != null) {     
	            return mNetworkInfo.isAvailable(); 
	        }
		}
		return false;
	}
	
	/**
	 * 判断Wifi是否连接状态
	 * @return
	 */
	public boolean isWifiConnected() {
		if (cxt != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);      
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	 
	/**判断mobile网络是否可用
	 * @return
	 */
	public boolean isMobileConnected() {
		if (cxt != null){
			ConnectivityManager mConnectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);      
			NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);   
			if (mMobileNetworkInfo != null){
				// Unlike the two checks above, this requires an established connection, not only
				// availability.
				return mMobileNetworkInfo.isConnected();
			}
		}
		return false;
	}
	
	/**
	 * 获取当前网络连接的类型信息
	 * 
	 * @return
	 */
	public int getConnectedType() {
		if (cxt != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) cxt
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			// Returns a ConnectivityManager type constant such as TYPE_WIFI or TYPE_MOBILE, or -1
			// when there is no available active network.
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				return mNetworkInfo.getType();
			}
		}
		return -1;
	}
	
	
	
}
