package com.torrelin.eshop;

import android.content.Context;

import com.torrelin.eshop.net.HttpUrlClient;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Logs a seed user in as the old version's login screen does: the server's session cookie, then the login flags. */
public final class OldLogin
{
	private OldLogin()
	{
	}

	public static void login(Context context)
	{
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("username", "13800000000"),
				new BasicNameValuePair("enPassword", "123456"));
		String reply = HttpUrlClient.post(Utils.baseUrlGetFromStringXML(context) + "/login/submit.jhtml", params, context);
		assertTrue(reply, reply.contains("\"succ\""));
		UserUtils.setUserNameFromLocalSharedPrefenrese(context, "13800000000");
		UserUtils.setUserIsloginSharedPrefenrese(context, true);
		MyApplication.isLogin = true;
	}
}
