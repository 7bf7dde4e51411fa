package com.torrelin.eshop.activity;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.R;
import com.torrelin.eshop.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old version's password login (user 13800000000 / 123456). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
	private LoginActivity activity;

	@Before
	public void setUp()
	{
		StubServer.start();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void login(String password)
	{
		type(activity, R.id.login_phonenum, "13800000000");
		type(activity, R.id.login_password, password);
		activity.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void loginBroadcastsSuccess()
	{
		login("123456");
		Wait.until(activity::isFinishing);
		assertTrue(UserUtils.getUserIsloginSharedPrefenrese(activity));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("com.torrelin.eshop.broadcast.LOGIN_SUCCESS",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void wrongPasswordIsRefused()
	{
		login("654321");
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertFalse(UserUtils.getUserIsloginSharedPrefenrese(activity));
	}
}
