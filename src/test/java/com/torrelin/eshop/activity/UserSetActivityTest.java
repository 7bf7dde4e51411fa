/*
 * Logs in user 13800000000 and writes a 2048-byte file to the cache directory. It then drives each
 * row of UserSetActivity in turn: cache size and clearing, the gesture settings screen, the about
 * page and log out. The about page's content is fetched through WebViewTest.read. Log out is
 * checked through the stored login flag and the first broadcast.
 */
package com.torrelin.eshop.activity;

import android.content.Intent;
import android.view.View;

import com.b2c1919.app.Wait;
import com.b2c1919.app.ui.webview.WebViewTest;
import com.torrelin.eshop.Old;
import com.torrelin.eshop.R;
import com.torrelin.eshop.fund.GestureSwitchActivity;
import com.torrelin.eshop.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings of user 13800000000: clear the cache, gesture settings, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserSetActivityTest
{
	@Before
	public void setUp()
	{
		StubServer.start();
		Old.login("13800000000", "123456");
	}

	@Test
	public void rowsClearTheCacheOpenPagesAndLogOut() throws Exception
	{
		// The size is shown at setup, so the file is written before the activity is built; 2048
		// bytes divided by 1024 gives the 2.00KB text.
		FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html"));
		out.write(new byte[2048]);
		out.close();
		UserSetActivity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		assertEquals("2.00KB", text(set, R.id.clearcache_result_tv));
		set.findViewById(R.id.layout_clearcache).performClick();
		// The test waits for the result text to become visible before it reads the cleared size.
		Wait.until(() -> set.findViewById(R.id.clearcache_result_tv).getVisibility() == View.VISIBLE);
		assertEquals("0B", text(set, R.id.clearcache_result_tv));
		set.findViewById(R.id.layout_safe).performClick();
		assertEquals(GestureSwitchActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		set.findViewById(R.id.layout_aboutus).performClick();
		Intent about = shadowOf(set).getNextStartedActivity();
		assertEquals(SetActivity.class.getName(), about.getComponent().getClassName());
		assertTrue(WebViewTest.read(about.getStringExtra("URL")).contains("<title>关于我们</title>"));
		set.findViewById(R.id.exitbtn).performClick();
		Wait.until(set::isFinishing);
		assertFalse(UserUtils.getUserIsloginSharedPrefenrese(set));
		// Index 0 is the first broadcast sent in this test, so the log out's home-page broadcast
		// must be the first one sent.
		assertEquals("com.torrelin.eshop.broadcast.TOHOMEPAGE",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
