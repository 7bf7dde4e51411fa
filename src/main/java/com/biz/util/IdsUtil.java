/*
 * Two overloads, one for an int array and one for an Integer list, build the same joined string
 * with a StringBuilder.
 */
package com.biz.util;

import java.util.List;

/**
 * Joins numbers into one string, e.g. [1, 5, 9] with "" gives "159".
 */
public class IdsUtil {
	public static String toInteger(int[] ids, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			// The separator goes before every element except the first, so there is never a
			// trailing separator, and an empty input gives "".
			sb.append(i > 0 ? separator : "").append(ids[i]);
		}
		return sb.toString();
	}

	public static String toInteger(List<Integer> ids, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			sb.append(i > 0 ? separator : "").append(ids.get(i));
		}
		return sb.toString();
	}
}
