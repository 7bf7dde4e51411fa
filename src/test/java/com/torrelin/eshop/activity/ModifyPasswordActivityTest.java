/*
 * Logs in user 13600000013, then opens ModifyPasswordActivity from the password row of
 * UserInfoActivity. The change helper fills the old password, the new one and the repeat, then
 * taps the button. Outcomes are read from the latest toast, and a successful change is confirmed
 * by logging in with the new password.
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
import static org.junit.Assert.assertFalse;

/** A password change of user 13600000013 (password 123456), from the profile. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest
{
	private ModifyPasswordActivity activity;

	@Before
	public void setUp()
	{
		StubServer.start();
		Old.login("13600000013", "123456");
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		profile.findViewById(R.id.userinfo_password_layout).performClick();
		activity = Old.next(profile, ModifyPasswordActivity.class);
	}

	private void change(String old, String password, String again)
	{
		type(activity, R.id.modifypassword_old_edit, old);
		type(activity, R.id.modifypassword_new_edit, password);
		type(activity, R.id.modifypassword_new_edit2, again);
		activity.findViewById(R.id.modifypassword_btn).performClick();
	}

	@Test
	public void changesThePassword()
	{
		change("123456", "abcdef", "abcdef");
		Wait.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Logging in with the new password shows that the server now accepts it, not only that the
		// toast appeared.
		Old.login("13600000013", "abcdef");
	}

	@Test
	public void wrongOldPasswordIsRefused()
	{
		change("000000", "abcdef", "abcdef");
		Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void mismatchedNewPasswordsAreNotSent()
	{
		change("123456", "abcdef", "abcdeg");
		// The mismatch toast is asserted without waiting: the check runs locally before any
		// request, and the screen stays open.
		assertEquals("两次输入的密码不一致请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
