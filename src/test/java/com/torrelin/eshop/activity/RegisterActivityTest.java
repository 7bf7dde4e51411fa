/*
 * Opens RegisterActivity from the register link of a LoginActivity, with the stub server running.
 * fill types a phone number and asks for an SMS code. It waits until the stub server has recorded
 * a code for that phone and the sent toast shows. It then types either that code or a different
 * six-digit one, plus a username and password. The tests check success (the screen finishes and a
 * later login works), refusal of a wrong code, the prompt for an empty code and the treaty link.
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

/** Registration from the login screen: an SMS code to the phone, then the member's details. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest
{
	private RegisterActivity activity;

	@Before
	public void setUp()
	{
		StubServer.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_gotoreg).performClick();
		activity = Old.next(login, RegisterActivity.class);
	}

	/** Asks for a code for the phone and fills in the form with the given code. */
	private void fill(String phone, boolean rightCode)
	{
		type(activity, R.id.register_phonenumber, phone);
		activity.findViewById(R.id.register_getcaptcha).performClick();
		// Both conditions are needed: the code must exist on the server before it is read on the
		// next line, and the toast shows the activity has handled the reply.
		Wait.until(() -> StubServer.lastSmsCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		String code = StubServer.lastSmsCode(phone);
		// For a wrong code the helper picks one certain to differ: 111111, or 222222 when the real
		// code is 111111.
		type(activity, R.id.register_captcha, rightCode ? code : code.equals("111111") ? "222222" : "111111");
		type(activity, R.id.register_username, "new" + phone);
		type(activity, R.id.regsiter_password, "abc123");
	}

	@Test
	public void registersWithTheSmsCode()
	{
		fill("13312345678", true);
		activity.findViewById(R.id.regsiter).performClick();
		// Registration finishes asynchronously, and the screen finishing is the signal that it
		// succeeded.
		Wait.until(activity::isFinishing);
		assertEquals("注册成功，返回上一界面", ShadowToast.getTextOfLatestToast());
		// Logging in with the new credentials checks that the account now exists on the server.
		Old.login("13312345678", "abc123");
	}

	@Test
	public void wrongSmsCodeIsRefused()
	{
		fill("13312345679", false);
		activity.findViewById(R.id.regsiter).performClick();
		Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyCodeIsAskedFor()
	{
		type(activity, R.id.register_phonenumber, "13312345670");
		// Only the phone is typed, so the empty-code check fires before any request and its toast
		// is present at once.
		activity.findViewById(R.id.regsiter).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void treatyOpensFromTheForm()
	{
		activity.findViewById(R.id.registertreaty_tv).performClick();
		Old.next(activity, RegisterTreatyActivity.class);
	}
}
