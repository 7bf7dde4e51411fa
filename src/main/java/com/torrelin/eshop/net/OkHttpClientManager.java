/*
 * Sends GET or form POST requests asynchronously and hands the reply to a ResultCallback. getAsyn
 * and postAsyn only build the request, and deliver adds the stored cookies and enqueues it.
 * onBefore runs on the calling thread before the call is enqueued. Afterwards, onResponse or
 * onError, followed by onAfter, is posted to the main looper through the shared handler. Cookies
 * the server sets are merged into storage through HttpUrlClient.saveCookies.
 */
package com.torrelin.eshop.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.torrelin.eshop.util.UserUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Asynchronous HTTP calls through OkHttp. The reply's JSON is read into the callback's type (a
 * String callback gets the body as it is); onBefore, then onResponse or onError, then onAfter run
 * on the main thread. Calls carry and keep the user's cookies as HttpUrlClient's do.
 */
public class OkHttpClientManager
{
	private static final OkHttpClient client = new OkHttpClient();
	private static final Gson gson = new Gson();
	/**
	 * Created lazily on the first deliver; fail posts to it, so it must be set before any callback
	 * of the call can run.
	 */
	private static Handler handler;

	public static void getAsyn(Context context, String url, ResultCallback callback)
	{
		deliver(context, new Request.Builder().url(url), callback);
	}

	public static void postAsyn(Context context, String url, Map<String, String> params, ResultCallback callback)
	{
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Map.Entry<String, String> param : params.entrySet())
		{
			// Null values become empty strings, so every key of params is sent.
			form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
		}
		deliver(context, new Request.Builder().url(url).post(form.build()), callback);
	}

	private static void deliver(final Context context, Request.Builder builder, final ResultCallback callback)
	{
		String cookies = UserUtils.getUserCookieslSharedPrefenrese(context);
		if (cookies != null && cookies.length() > 0)
		{
			builder.header("Cookie", cookies);
		}
		final Request request = builder.build();
		if (handler == null)
		{
			handler = new Handler(Looper.getMainLooper());
		}
		callback.onBefore(request);
		client.newCall(request).enqueue(new Callback()
		{
			@Override
			public void onFailure(Request failed, IOException e)
			{
				fail(callback, failed, e);
			}

			@Override
			public void onResponse(Response response)
			{
				try
				{
					// Cookies are saved before the status is checked, so even an error reply
					// updates the stored session.
					HttpUrlClient.saveCookies(context, response.headers("Set-Cookie"));
					// A non-2xx reply closes its body and becomes an IOException, so a 404 reaches
					// onError as "HTTP 404" with the original request.
					if (!response.isSuccessful())
					{
						response.body().close();
						throw new IOException("HTTP " + response.code());
					}
					String body = response.body().string();
					// A String callback gets the raw body; otherwise Gson parses it, and a parse
					// error also falls into the catch and ends in onError.
					final Object result = callback.mType == String.class ? body : gson.fromJson(body, callback.mType);
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							callback.onResponse(result);
							callback.onAfter();
						}
					});
				}
				catch (Exception e)
				{
					fail(callback, request, e);
				}
			}
		});
	}

	/**
	 * onAfter follows onError here just as it follows onResponse, so onAfter closes the call on
	 * both paths.
	 */
	private static void fail(final ResultCallback callback, final Request request, final Exception e)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onError(request, e);
				callback.onAfter();
			}
		});
	}

	/** What a call tells its caller; T is the type the reply's JSON is read into. */
	public static abstract class ResultCallback<T>
	{
		final Type mType;

		public ResultCallback()
		{
			// This reads only the direct superclass: new ResultCallback<User>(){} gives User. A
			// class extending a subclass that already fixed the type sees an unparameterized
			// superclass, so it gets String.class and receives the raw body.
			Type superclass = getClass().getGenericSuperclass();
			mType = superclass instanceof ParameterizedType
					? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
		}

		public void onBefore(Request request)
		{
		}

		public void onAfter()
		{
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
