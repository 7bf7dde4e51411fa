package com.biz.util;

public class UrlUtils {
	/**
	 * "a" gives "a/"; "a/" stays.
	 */
	public static String addEndSeparator(String url) {
		if (url == null) {
			return "/";
		}
		return url.endsWith("/") ? url : url + "/";
	}

	/**
	 * "/a" gives "a".
	 */
	public static String deleteBeginSeparator(String url) {
		if (url == null) {
			return "";
		}
		while (url.startsWith("/")) {
			url = url.substring(1);
		}
		return url;
	}

	/**
	 * The page part of a full URL, without scheme and host: "http://h:80/p/a.html?x=1" gives
	 * "/p/a.html?x=1". A URL without "://" comes back unchanged.
	 */
	public static String truncateUrlPage(String url) {
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		return path < 0 ? "" : url.substring(path);
	}
}
