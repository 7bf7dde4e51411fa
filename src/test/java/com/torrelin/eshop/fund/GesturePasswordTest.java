/*
 * Covers the gesture password flows against StubServer, after a password login in setUp. The flows
 * are: setting a gesture from the switch screen by drawing it twice, a second drawing that does
 * not match, logging in by gesture, and drawing a wrong gesture. Two more change the gesture after
 * the old one is checked and switch it off after the login password is entered in a dialog.
 * gestureOn prepares the state that most of these tests start from, and draw feeds a digit code to
 * the gesture container through Old.draw.
 */
package com.torrelin.eshop.fund;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.Old;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.net.GesturePasswordAction;
import com.torrelin.eshop.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gesture password of user 13800000000: set, log in with, change, switch off. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest
{
	@Before
	public void setUp()
	{
		StubServer.start();
		Old.login("13800000000", "123456");
	}

	/** The gesture 1235 set at the server and switched on, as the settings leave it. */
	private static void gestureOn()
	{
		// The server must answer "succ" to the update, so a failed setup stops the test here
		// rather than in a later step.
		assertEquals("succ", GesturePasswordAction.updateHandsPassword(RuntimeEnvironment.getApplication(), "1235"));
		UserUtils.setGestureSwitchSharedPrefenrese(RuntimeEnvironment.getApplication(), true);
	}

	private static void draw(Activity activity, String code)
	{
		// Every drawing goes to the view with id gesture_container, so the edit, verify and check
		// screens each need that view for these tests to run.
		Old.draw((ViewGroup) activity.findViewById(R.id.gesture_container), code);
	}

	@Test
	public void switchingOnSetsTheGesture()
	{
		GestureSwitchActivity settings = Robolectric.buildActivity(GestureSwitchActivity.class).setup().get();
		settings.findViewById(R.id.account_imagebtn).performClick();
		GestureEditActivity edit = Old.next(settings, GestureEditActivity.class);
		draw(edit, "1235");
		// The same code drawn twice confirms it; a single drawing only asks for a repeat, as the
		// next test shows.
		draw(edit, "1235");
		Old.back(settings, edit);
		// Once a gesture is set, the change-gesture row is visible, and the server accepts 1235
		// for a login by gesture.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.update_gesture).getVisibility());
		assertEquals("succ", GesturePasswordAction.loginByHandsPassword(settings, "1235", "13800000000"));
	}

	@Test
	public void aSecondDrawingThatDiffersStartsOver()
	{
		GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
		draw(edit, "1235");
		// The prompt text shows that the first drawing was taken; drawing again before it appears
		// could land in the first step.
		Wait.until(() -> "请再次绘制手势密码".equals(Old.text(edit, R.id.text_tip)));
		draw(edit, "1478");
		assertEquals("与上一次绘制不一致，请重新绘制", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void logsInByGesture()
	{
		gestureOn();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_hand_btn).performClick();
		GestureVerifyActivity verify = Old.next(login, GestureVerifyActivity.class);
		draw(verify, "1235");
		Old.back(login, verify);
		// A successful gesture also finishes the login screen, and the logged-in flag ends up true
		// in the preferences.
		assertTrue(login.isFinishing());
		assertTrue(UserUtils.getUserIsloginSharedPrefenrese(login));
	}

	@Test
	public void wrongGestureDoesNotLogIn()
	{
		gestureOn();
		GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
		draw(verify, "9875");
		// The failure toast can come after draw returns, so the test waits for it instead of
		// reading it at once.
		Wait.until(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(verify.isFinishing());
	}

	@Test
	public void changingTheGestureChecksTheOldOne()
	{
		gestureOn();
		GestureSwitchActivity settings = Robolectric.buildActivity(GestureSwitchActivity.class).setup().get();
		settings.findViewById(R.id.update_gesture).performClick();
		CheckPassWordActivity check = Old.next(settings, CheckPassWordActivity.class);
		draw(check, "1235");
		Old.back(settings, check);
		// The test ends with Old.next, which here has to yield a GestureEditActivity started from
		// the settings screen once the old gesture has been checked.
		Old.next(settings, GestureEditActivity.class);
	}

	@Test
	public void switchingOffChecksTheLoginPassword()
	{
		gestureOn();
		GestureSwitchActivity settings = Robolectric.buildActivity(GestureSwitchActivity.class).setup().get();
		settings.findViewById(R.id.account_imagebtn).performClick();
		CheckPassWordActivity check = Old.next(settings, CheckPassWordActivity.class);
		check.findViewById(R.id.login_password_check).performClick();
		// The login password is typed into the latest dialog shown, which is the one the
		// password-check button opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.check_password)).setText("123456");
		dialog.findViewById(R.id.btn_confir).performClick();
		Old.back(settings, check);
		// Switching off clears the gesture preference flag and hides the change-gesture row again.
		assertFalse(UserUtils.getGestureSwitchSharedPrefenrese(settings));
		assertEquals(View.GONE, settings.findViewById(R.id.update_gesture).getVisibility());
	}
}
