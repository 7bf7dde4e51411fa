package com.torrelin.eshop.netbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.activity.FindPasswordActivity;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.activity.RegisterActivity;
import com.torrelin.eshop.activity.discovery.child.AllActivitiesActivity;
import com.torrelin.eshop.activity.discovery.child.NearStoreActivity;
import com.torrelin.eshop.activity.mobel.entity.AllActivitiesEntity;
import com.torrelin.eshop.activity.mobel.entity.NearContentEntity;
import com.torrelin.eshop.activity.mobel.entity.UserInfoEntity;
import com.torrelin.eshop.net.HttpUrlClient;
import com.torrelin.eshop.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member and store calls of the old version's screens. Each call runs on its own thread and
 * tells the screen's handler how it ended: what 0 no reply, -1 a reply that is no JSON, else the
 * screen's codes for success and for a failure with the server's message (obj).
 */
public class AllNetBiz
{
	private static final String TAG = "AllNetBiz";
	private final Gson gson = new Gson();

	/** Password login: 1 logged in, 2 refused (message). */
	public void LoginBiz(String url, List<NameValuePair> params, LoginActivity activity)
	{
		post(url, params, activity, activity.handler, "succ", 1, 2, null);
	}

	/** Sends the registration SMS code: 1 sent (message), 2 not sent (message). */
	public void RegisterSendMessageBiz(String url, List<NameValuePair> params, RegisterActivity activity)
	{
		post(url, params, activity, activity.handler, "succ", 1, 2, "验证码已发送");
	}

	/** Registers the member: 5 registered, 4 refused (message). */
	public void RegisterTestDtailsBiz(String url, List<NameValuePair> params, RegisterActivity activity)
	{
		post(url, params, activity, activity.handler, "succ", 5, 4, null);
	}

	/** Sends the SMS code for a new password: 1 sent (message), 2 not sent (message). */
	public void FindPasswordSendMessageBiz(String url, List<NameValuePair> params, FindPasswordActivity activity)
	{
		post(url, params, activity, activity.handler, "succ", 1, 2, "验证码已发送");
	}

	/** Sets the new password: 200 set (message), 4 refused (message). */
	public void ConfirmPasswordNew(String url, List<NameValuePair> params, FindPasswordActivity activity)
	{
		post(url, params, activity, activity.handler, "succ", 200, 4, "密码修改成功");
	}

	/** One page of stores near the user: 1 the first page, 2 a later page (the list in obj), 13 none. */
	public void NearStoreNetBiz(String url, List<NameValuePair> params, final int page, NearStoreActivity activity)
	{
		stores(url, params, activity, page == 1 ? 1 : 2, true);
	}

	/** Stores found by a search: 3 the list (obj), 13 none. */
	public void NearStoreNetBiz(String url, List<NameValuePair> params, NearStoreActivity activity)
	{
		stores(url, params, activity, 3, false);
	}

	/** The shop's promotions: 1 the list (obj). */
	public void allActivitiesDatasBiz(final String url, final AllActivitiesActivity activity)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Message msg = Message.obtain();
				String result = HttpUrlClient.Get(url, activity);
				try
				{
					JSONObject reply = new JSONObject(result);
					if ("succ".equals(reply.optString("code")))
					{
						msg.what = 1;
						msg.obj = gson.fromJson(reply.getJSONArray("data").toString(),
								new TypeToken<ArrayList<AllActivitiesEntity>>() {}.getType());
					}
					else
					{
						msg.what = -1;
					}
				}
				catch (JSONException e)
				{
					msg.what = result.length() == 0 ? 0 : -1;
				}
				activity.handler.sendMessage(msg);
			}
		}).start();
	}

	/** The member's profile, or null; blocks, so call it off the main thread. */
	public UserInfoEntity getUserInfo(String url, Context context)
	{
		String result = HttpUrlClient.post(url, context);
		LogUtil.d(TAG, "getUserInfo result=" + result);
		try
		{
			JSONObject reply = new JSONObject(result);
			if (!"succ".equals(reply.optString("code")))
			{
				return null;
			}
			JSONObject data = reply.getJSONObject("data");
			UserInfoEntity entity = new UserInfoEntity();
			String birth = data.optString("birth");
			entity.setBirth(birth.length() == 0 || birth.equals("null") ? null : Long.valueOf(birth));
			entity.setGender(text(data, "gender"));
			entity.setNickName(text(data, "nickName"));
			entity.setPictureUrl(text(data, "pictureUrl"));
			entity.setUsername(text(data, "username"));
			entity.setMemberId(text(data, "memberId"));
			return entity;
		}
		catch (JSONException | NumberFormatException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String text(JSONObject data, String name)
	{
		return data.isNull(name) ? "" : data.optString(name);
	}

	private void post(final String url, final List<NameValuePair> params, final Context context, final Handler handler,
			final String okCode, final int okWhat, final int failWhat, final String okText)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Message msg = Message.obtain();
				String result = HttpUrlClient.post(url, params, context);
				LogUtil.d(TAG, url + " result=" + result);
				try
				{
					JSONObject reply = new JSONObject(result);
					String message = reply.optString("message");
					if (okCode.equals(reply.optString("code")))
					{
						msg.what = okWhat;
						msg.obj = message.length() > 0 || okText == null ? message : okText;
					}
					else
					{
						msg.what = failWhat;
						msg.obj = message;
					}
				}
				catch (JSONException e)
				{
					msg.what = result.length() == 0 ? 0 : -1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void stores(final String url, final List<NameValuePair> params, final NearStoreActivity activity,
			final int okWhat, final boolean paged)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Message msg = Message.obtain();
				String result = HttpUrlClient.post(url, params, activity);
				try
				{
					JSONObject reply = new JSONObject(result);
					JSONArray stores = !"success".equals(reply.optString("code")) ? null
							: paged ? reply.getJSONObject("data").optJSONArray("content") : reply.optJSONArray("data");
					if (stores == null || (!paged && stores.length() == 0))
					{
						msg.what = 13;
					}
					else
					{
						msg.what = okWhat;
						msg.obj = gson.fromJson(stores.toString(), new TypeToken<ArrayList<NearContentEntity>>() {}.getType());
					}
				}
				catch (JSONException e)
				{
					msg.what = result.length() == 0 ? 0 : -1;
				}
				activity.handler.sendMessage(msg);
			}
		}).start();
	}
}
