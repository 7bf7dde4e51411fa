/*
 * Holds process-wide string settings in one static Properties table shared by every method. config
 * merges entries from a stream into the table and logs the full result. The get, getBoolean and
 * getInt methods read values with fallbacks, and set writes a single entry. keysLike walks the
 * keys that start with a given prefix. Until config or set runs, the table is empty, so every read
 * returns its default.
 */
package com.torrelin.eshop.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class Configuration {
	public final static String filePath="/sdcard/jncjh/";
	public static final String yesread="yes";
	public static final String noread="no";
	public static final String LOG_LEVEL_KEY_PREFIX = "log.level.";
	public static final String LOG4J_LEVEL_KEY_PREFIX = "log.level.";
	public static final String KEY_LOG_ROOTLEVEL = "log.rootLevel";
	public static final String KEY_LOG4J_ROOTLEVEL = "log4j.rootLevel";
	public static final String KEY_DEBUG_MODE = "debugMode";
	public static final String KEY_LOG_LOG4J = "log.log4j";
	public static final String KEY_LOG_LOGCAT = "log.logcat";
	public static final String KEY_PHONEIF_BASE = "phoneif.baseUrl";
	public static final String KEY_WXPAY_PARTNERID="wxpay.partnerid";
	public static final String KEY_WXPAY_APPID="wxpay.appid";

	public static final String KEY_POLICY = "phoneif.policy";

	public static final String KEY_HEART_BEAT_INTERVAL = "command.hbInterval";
	public static final String KEY_HEART_BEAT_LOST_RETRY = "command.hbLostRetry";
	/**
	 * 默认Log等级常量定义
	 */
	public static final String DEFAULT_LOG_LEVEL = "DEBUG";
	
	public static final int DEFAULT_HEART_BEAT_LOST_RETRY = 3;
	
	private static String TAG = "configuration";
	
	private static Properties props = new Properties();
	
	/**
	 * 从inputStream中载入配置项，覆盖当前的配置项
	 * @param configStream 输入流
	 */
	public static void config(InputStream configStream){
		Log.i(TAG,"Configuration Refreshing");
		try{
			if(configStream!=null) {
				// load adds or overwrites only the keys found in the stream. Keys loaded or set
				// earlier keep their values.
				props.load(configStream);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The table is written to a buffer only so that its whole content can be logged.
				props.store(baos,null);
				Log.i(TAG, baos.toString("UTF-8"));
			}else{
				Log.i(TAG,"No valid configStream, default configuration used.");
			}
			Log.i(TAG,"Configuration Refreshed");
		}catch(IOException e){
			Log.w(TAG,e);
		}
	}
	
	/**
	 * 获得某个前缀的keys
	 * @param pattern 前缀
	 * @return key列表
	 */
	public static Enumeration<String> keysLike(final String pattern){
		final Enumeration<Object> keys = props.keys();
	
		return new Enumeration<String>(){
			// One matching key that hasMoreElements has found but nextElement has not yet
			// returned. Null means nothing is buffered.
			private String nextValidKey = null;
			
			public boolean hasMoreElements() {
				if(nextValidKey==null){
					while(keys.hasMoreElements()){
						String key = (String) keys.nextElement();
						// With prefix "log.level.", the key "log.level.net" matches but
						// "log.rootLevel" does not.
						if(key.startsWith(pattern)){
							nextValidKey = key;
							return true;
						}
					}
					return false;
				}else{
					return true;
				}
			}

			public String nextElement() {
				// nextElement works without a prior hasMoreElements call. Once the keys run out it
				// returns null rather than throwing.
				if(this.nextValidKey==null) {
					this.hasMoreElements();
				}
				String key = this.nextValidKey;
				this.nextValidKey = null;
				return key;
			}};
	}
	/**
	 * 获得属性值
	 * @param name 属性名
	 * @param defaultValue 默认值
	 * @return 如有属性值返回属性，否则返回默认值
	 */
	public static String get(String name, String defaultValue) {
		return props.getProperty(name,defaultValue);
	}
	/**
	 * 获得属性值
	 * @param name
	 * @return 属性值
	 */
	public static String get(String name) {
		return props.getProperty(name);
	}
	
	/**
	 * 设置属性
	 * @param name 属性名
	 * @param value 属性值
	 */
	public static void set(String name,Object value){
		// Non-string values are stored in text form, so set(k, 5) stores "5".
		props.setProperty(name, value==null?null:(value+""));
	}
	
	public static boolean getBoolean(String name) {
		String stringValue = get(name);
		if (stringValue == null) {
			return false;
		}
		String stringValueLowerCase = stringValue.toLowerCase();
		// Only "true" in any letter case gives true. "yes", "1" and a missing key all give false.
		return stringValueLowerCase.equals("true");
	}
	public static int getInt(String name,int defaultValue){
		String stringValue = get(name);
		int value = defaultValue;
		if(stringValue!=null){
			try{
				// A value that does not parse, such as "3s", leaves defaultValue in place with no
				// log entry.
				value = Integer.parseInt(stringValue);
			}catch(NumberFormatException nfe){
				//Silent error
			}
		}
		return value;
	}
	
}
