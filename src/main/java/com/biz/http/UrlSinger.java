package com.biz.http;

import com.biz.http.sign.Signer;

/**
 * Signs a page URL the way Request signs its calls (as a GET with the given user id), so a web
 * page opened in the app knows the user: "page?a=1" becomes "page?a=1&amp;..." + the signed
 * parameters.
 */
public class UrlSinger {
	private long userId;
	private String url;

	public static UrlSinger builder() {
		return new UrlSinger();
	}

	public UrlSinger userId(long userId) {
		this.userId = userId;
		return this;
	}

	public UrlSinger url(String url) {
		this.url = url;
		return this;
	}

	public String toUrl() {
		return url + (url.indexOf('?') > -1 ? "&" : "?") + Signer.toSign(userId, RestMethodEnum.GET);
	}
}
