package com.torrelin.eshop.net;

import android.content.Context;

import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * Blocking HTTP calls of the old version (run them off the main thread). Each call sends the
 * user's stored cookies and stores the cookies the server sets, so the session of a login carries
 * over to later calls and to the web pages. A call returns the reply's body, or "" when there is
 * no reply (no connection, or an HTTP error), which the callers' JSON parsing turns away.
 */
public class HttpUrlClient
{
	/**
	 * An Apache client that goes where the JVM's proxy settings send it, as the other clients do.
	 */
	public static DefaultHttpClient newHttpClient()
	{
		DefaultHttpClient client = new DefaultHttpClient();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return client;
	}

	private static final String TAG = "HttpUrlClient";
	private static final int TIMEOUT = 15000;

	public static String Get(String url, Context context)
	{
		return request(url, null, context);
	}

	public static String post(String url, Context context)
	{
		return request(url, "", context);
	}

	public static String post(String url, List<NameValuePair> params, Context context)
	{
		return request(url, form(params), context);
	}

	/** The pairs as a form body, name=value joined by &, UTF-8 encoded. */
	static String form(List<NameValuePair> params)
	{
		StringBuilder body = new StringBuilder();
		try
		{
			for (NameValuePair pair : params)
			{
				if (body.length() > 0)
				{
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null)
				{
					body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		return body.toString();
	}

	/** GET when body is null, else POST of the form body. */
	private static String request(String url, String body, Context context)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			String cookies = UserUtils.getUserCookieslSharedPrefenrese(context);
			if (cookies != null && cookies.length() > 0)
			{
				conn.setRequestProperty("Cookie", cookies);
			}
			if (body != null)
			{
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet())
			{
				// header names are case-insensitive: "Set-Cookie" may arrive as "Set-cookie"
				if ("Set-Cookie".equalsIgnoreCase(header.getKey()))
				{
					saveCookies(context, header.getValue());
				}
			}
			if (status != HttpURLConnection.HTTP_OK)
			{
				LogUtil.e(TAG, url + " answered " + status);
				return "";
			}
			return read(conn.getInputStream());
		}
		catch (IOException e)
		{
			LogUtil.e(TAG, url + " failed: " + e);
			return "";
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; )
		{
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/**
	 * Merges the cookies of Set-Cookie headers (their name=value parts) into the user's stored
	 * cookies, "name=value;name=value".
	 */
	static void saveCookies(Context context, List<String> setCookies)
	{
		if (setCookies == null || setCookies.isEmpty())
		{
			return;
		}
		Map<String, String> cookies = new LinkedHashMap<String, String>();
		List<String> parts = new ArrayList<String>();
		for (String stored : UserUtils.getUserCookieslSharedPrefenrese(context).split(";"))
		{
			parts.add(stored);
		}
		for (String header : setCookies)
		{
			parts.add(header.split(";")[0]);
		}
		for (String part : parts)
		{
			int eq = part.indexOf('=');
			if (eq > 0)
			{
				cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
			}
		}
		StringBuilder joined = new StringBuilder();
		for (Map.Entry<String, String> cookie : cookies.entrySet())
		{
			if (joined.length() > 0)
			{
				joined.append(';');
			}
			joined.append(cookie.getKey()).append('=').append(cookie.getValue());
		}
		UserUtils.setUserCookieslSharedPrefenrese(context, joined.toString());
	}
}
