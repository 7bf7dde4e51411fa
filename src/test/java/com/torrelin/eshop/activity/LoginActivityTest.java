/*
 * Drives the login screen reached by tapping the user tab on a newly built MainActivity, with the
 * stub server started before each test. Each test types the fixed phone number and a password
 * through login. It then checks the stored login flag and the latest toast, and on success also
 * checks the login broadcast and the user name on the main screen.
 */
package com.torrelin.eshop.activity;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.Old;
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

/** The old version's password login (user 13800000000 / 123456), from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
	private MainActivity main;
	private LoginActivity activity;

	/** The "me" tab of a user not logged in opens the login screen. */
	@Before
	public void setUp()
	{
		StubServer.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_user).performClick();
		// The field holds the login screen that the tap opened; both tests type into it and
		// inspect it.
		activity = Old.next(main, LoginActivity.class);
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
		// Goes back to main before the checks, so the final name check reads main after the login
		// has returned.
		Old.back(main, activity);
		assertTrue(UserUtils.getUserIsloginSharedPrefenrese(activity));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.torrelin.eshop.broadcast.LOGIN_SUCCESS".equals(i.getAction())));
		// The name shows up on main only after the login completes, so the test polls with
		// Wait.until rather than asserting at once.
		Wait.until(() -> "张三".equals(Old.text(main, R.id.user_name)));
	}

	@Test
	public void wrongPasswordIsRefused()
	{
		login("654321");
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login keeps the screen open and leaves the stored login flag false.
		assertFalse(activity.isFinishing());
		assertFalse(UserUtils.getUserIsloginSharedPrefenrese(activity));
	}
}
