/*
 * Holds one Gson with default settings, which is safe to share across threads, and every
 * conversion here goes through it.
 */
package com.biz.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the app's JSON.
 */
public class GsonUtil {
	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * The Type form is for generic targets such as List<Foo>, which a Class cannot express.
	 */
	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}
}
