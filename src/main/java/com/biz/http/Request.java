package com.biz.http;

import com.biz.http.application.HttpApplication;
import com.biz.http.sign.Signer;
import com.biz.util.GsonUtil;
import com.biz.util.UrlUtils;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * One call to the app's server, built as a chain, signed when requestPI() is called (so it keeps
 * the session it was made in) and sent when that is subscribed to (on the subscriber's thread).
 * The wire format:
 * <ul>
 * <li>URL: the base_url setting + the api path string + "?" + Signer.toSign(userId, method, body):
 * the sorted parameters of ParaAndroidConfig (userId = this request's user id when positive), the
 * cached location, city, province, depot and authToken, and sign = md5(those pairs joined as
 * "a=1&amp;b=2" + Token + body text; body "" for GET), all URL-encoded. With R.bool.isSiner false
 * the query holds the pairs only, without sign.</li>
 * <li>REST_POST: POST with Content-Type application/json; charset=utf-8; the body is the text given
 * to addBody(String), else a JSON object of the addBody(key, value) pairs ("{}" when none).</li>
 * <li>GET: no body; the addBody pairs are added to the query (unsigned).</li>
 * <li>Reply: status 200 with JSON, parsed by Gson into the setToJsonType type. When no reply
 * arrives (no connection, another status, unreadable JSON) a ResponseJson type gets one with
 * code 901 and the cause as msg; any other type gets the Observable's error.</li>
 * </ul>
 * connectTime and readTime are in seconds; 0 waits without limit.
 */
public class Request<T> {
	private int connectTime;
	private int readTime;
	private int urlResId;
	private String body;
	private final Map<String, Object> bodyMap = new LinkedHashMap<>();
	private long userId;
	private RestMethodEnum restMethod = RestMethodEnum.REST_POST;
	private Type toJsonType;

	public static <T> Request<T> builder() {
		return new Request<T>();
	}

	public Request<T> connectTime(int seconds) {
		connectTime = seconds;
		return this;
	}

	public Request<T> readTime(int seconds) {
		readTime = seconds;
		return this;
	}

	public Request<T> url(int apiResId) {
		urlResId = apiResId;
		return this;
	}

	/**
	 * The whole body, already JSON.
	 */
	public Request<T> addBody(String json) {
		body = json;
		return this;
	}

	public Request<T> addBody(String key, Object value) {
		bodyMap.put(key, value);
		return this;
	}

	public Request<T> userId(long userId) {
		this.userId = userId;
		return this;
	}

	public Request<T> restMethod(RestMethodEnum restMethod) {
		this.restMethod = restMethod;
		return this;
	}

	public Request<T> setToJsonType(Type type) {
		toJsonType = type;
		return this;
	}

	public Observable<T> requestPI() {
		String data = restMethod == RestMethodEnum.GET ? "" : bodyText();
		String query = Signer.toSign(userId, restMethod, data);
		return Observable.fromCallable(() -> request(data, query));
	}

	/**
	 * The server's address: the base_url setting.
	 */
	protected String baseUrl() {
		return HttpApplication.getAppContext().getString(R.string.base_url);
	}

	private String bodyText() {
		return body != null ? body : GsonUtil.toJson(bodyMap);
	}

	private T request(String data, String query) throws Exception {
		boolean get = restMethod == RestMethodEnum.GET;
		StringBuilder url = new StringBuilder(UrlUtils.addEndSeparator(baseUrl()))
				.append(UrlUtils.deleteBeginSeparator(HttpApplication.getAppContext().getString(urlResId)));
		url.append(url.indexOf("?") > -1 ? '&' : '?').append(query);
		if (get) {
			for (Map.Entry<String, Object> e : bodyMap.entrySet()) {
				url.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(connectTime * 1000);
			conn.setReadTimeout(readTime * 1000);
			conn.setRequestProperty("Accept", "application/json");
			if (get) {
				conn.setRequestMethod("GET");
			} else {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(data.getBytes("UTF-8"));
				}
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				throw new java.io.IOException("HTTP " + status);
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					reply.write(buf, 0, n);
				}
			}
			T result = GsonUtil.fromJson(reply.toString("UTF-8"), toJsonType);
			if (result == null) {
				throw new java.io.IOException("empty reply");
			}
			return result;
		} catch (Exception e) {
			if (!ResponseJson.class.isAssignableFrom(TypeToken.get(toJsonType).getRawType())) {
				throw e;
			}
			ResponseJson<?> json = new ResponseJson<>();
			json.code = ResponseJson.CODE_NETWORK_ERROR;
			json.msg = e.toString();
			@SuppressWarnings("unchecked") T t = (T) json;
			return t;
		}
	}
}
