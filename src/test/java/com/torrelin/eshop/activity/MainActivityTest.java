/*
 * Checks how MainActivity's ViewPager moves among pages 0 to 4 in response to tab taps, app
 * broadcasts and MainActEvent posts on the default EventBus. It also checks how a push broadcast
 * opens a web page. Broadcasts and events arrive on the main looper, so the looper is idled after
 * each one before the pager is read. The cart (3) and user (4) tabs first start LoginActivity for
 * a result. The tests log in through OldLogin and feed RESULT_OK back, and the pager then lands on
 * the requested tab.
 */
package com.torrelin.eshop.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.OldLogin;
import com.torrelin.eshop.R;
import com.torrelin.eshop.event.MainActEvent;

import de.greenrobot.event.EventBus;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old version's tab shell: taps, broadcasts and MainActEvent switch its five tabs; cart and "me" want a login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer()
	{
		StubServer.start();
	}

	@Test
	public void tabsSwitchByTapBroadcastAndEvent()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);

		main.findViewById(R.id.ll_items).performClick();
		assertEquals(1, pager.getCurrentItem());
		app.sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOFASTSERVICE"));
		// Receivers run on the main looper, so the looper is idled before the pager index is read.
		shadowOf(main.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		// Page 2 hides the bottom tab bar; the home tap at the end shows it again.
		assertEquals(View.GONE, main.findViewById(R.id.main_tabs_layout).getVisibility());

		// the cart wants a login first
		EventBus.getDefault().post(new MainActEvent(3));
		shadowOf(main.getMainLooper()).idle();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The request code is MyApplication.CART. Login state is stored before RESULT_OK is
		// delivered, and after that delivery the pager reads 3.
		assertEquals(MyApplication.CART, login.requestCode);
		OldLogin.login(main);
		shadowOf(main).receiveResult(login.intent, MyApplication.RESULT_OK, null);
		assertEquals(3, pager.getCurrentItem());
		main.findViewById(R.id.ll_home).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs_layout).getVisibility());
	}

	@Test
	public void theUserCenterBroadcastLogsInToTheUserTab()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		app.sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOUSERCENTER"));
		shadowOf(main.getMainLooper()).idle();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		OldLogin.login(main);
		shadowOf(main).receiveResult(login.intent, MyApplication.RESULT_OK, null);
		// The user-centre broadcast ends on index 4, the last of the five pages, once the login
		// result arrives.
		assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void pushOpensTheMessagePage()
	{
		// The user is logged in before MainActivity is built for this test.
		OldLogin.login(app);
		Robolectric.buildActivity(MainActivity.class).setup();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, MainActivity.class);
		// With setTasks, ActivityManager reports MainActivity as the top activity of the only
		// running task while the push arrives.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

		// The broadcast carries action 10001 and a JSON payload as bytes. setPackage limits
		// delivery to this app's own receivers.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APPID").setPackage(app.getPackageName()).putExtra("action", 10001)
				.putExtra("payload", "{\"transmissionType\":\"1\",\"transmissionContent\":\"新消息\"}".getBytes()));
		shadowOf(app.getMainLooper()).idle();
		// The page is read from the application shadow, not from a MainActivity shadow, because
		// this test keeps no MainActivity reference.
		Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals(SetActivity.class.getName(), message.getComponent().getClassName());
		// The URL is the message list under the stub server's address.
		assertEquals("http://localhost:18919/member/information/listmsg.jhtml", message.getStringExtra("URL"));
	}
}
