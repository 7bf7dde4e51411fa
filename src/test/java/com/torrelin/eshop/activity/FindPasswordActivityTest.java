/*
 * Resets a password from the login screen's link. setUp requests an SMS code for the phone number,
 * waits until the stub server has issued it and the sent toast appears, then types the code in.
 * Each test therefore starts with only the new-password fields left. Success is proven by logging
 * in with the new password.
 */
package com.torrelin.eshop.activity;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.Old;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.type;
import static org.junit.Assert.assertEquals;

/** A forgotten password (user 13900000000 / 654321): an SMS code, then the new one twice. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest
{
	private FindPasswordActivity activity;

	@Before
	public void setUp()
	{
		StubServer.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_gotofindpassword).performClick();
		activity = Old.next(login, FindPasswordActivity.class);
		type(activity, R.id.findpassword_phonenumber, "13900000000");
		activity.findViewById(R.id.findpassword_getcaptcha).performClick();
		// Both must hold: the stub server has a code recorded for the number, and the confirmation
		// toast has shown.
		Wait.until(() -> StubServer.lastSmsCode("13900000000") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(activity, R.id.findpassword_captcha, StubServer.lastSmsCode("13900000000"));
	}

	@Test
	public void setsTheNewPassword()
	{
		type(activity, R.id.password_new, "newpass1");
		type(activity, R.id.password_new_confirm, "newpass1");
		activity.findViewById(R.id.confirm_update_password).performClick();
		// The screen finishes itself after a successful update; this is awaited because the update
		// goes through the server.
		Wait.until(activity::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Old.login asserts that the server accepts the new password.
		Old.login("13900000000", "newpass1");
	}

	@Test
	public void mismatchedPasswordsAreRefused()
	{
		type(activity, R.id.password_new, "newpass1");
		type(activity, R.id.password_new_confirm, "newpass2");
		activity.findViewById(R.id.confirm_update_password).performClick();
		// The mismatch is caught locally, so the toast is present right after the click.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
	}
}
