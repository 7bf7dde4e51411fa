/*
 * Tests the me tab of MainActivity for one logged-in user whose counts come from the stub server.
 * setUp logs in before building the activity, opens the tab, and waits for the user's name, so
 * each test starts with the summary loaded. Rows that open web screens are checked through page,
 * which takes the started SetActivity, compares its loaded address with the app's base URL plus a
 * path, and fetches that page with the web view's cookie.
 */
package com.torrelin.eshop.activity.fragments;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.Old;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.MainActivity;
import com.torrelin.eshop.activity.SetActivity;
import com.torrelin.eshop.activity.UserInfoActivity;
import com.torrelin.eshop.activity.UserSetActivity;
import com.torrelin.eshop.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" tab of user 13800000000 (张三): 3 favourites, 2 products seen, 5 orders to pay, 3 on
 * the way, 3 to review, 2 refunds.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest
{
	/**
	 * Built fresh in setUp for each test.
	 */
	private MainActivity main;

	@Before
	public void setUp()
	{
		StubServer.start();
		// The login must come before MainActivity is built for the tab to load this user's data.
		Old.login("13800000000", "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_user).performClick();
		Wait.until(() -> "张三".equals(text(main, R.id.user_name)));
	}

	@Test
	public void showsTheSummary()
	{
		assertEquals("3", text(main, R.id.user_text_fav_number));
		assertEquals("2", text(main, R.id.user_text_check_number));
		assertEquals("5", text(main, R.id.daifukuan_count));
		assertEquals("3", text(main, R.id.daishouhuo_count));
		assertEquals("3", text(main, R.id.daipingjia_count));
		assertEquals("2", text(main, R.id.tuihuo_count));
	}

	@Test
	public void rowsOpenTheirScreens() throws IOException
	{
		main.findViewById(R.id.user_image).performClick();
		Old.next(main, UserInfoActivity.class);
		main.findViewById(R.id.user_btn_seting).performClick();
		Old.next(main, UserSetActivity.class);
		main.findViewById(R.id.user_ll_myfav).performClick();
		// The favourites page must list a 泸州老窖 product.
		assertTrue(page("/member/favorite/list.jhtml").contains("<li>泸州老窖 特曲 52度 500ml ￥"));
		main.findViewById(R.id.user_ll_waitpay).performClick();
		// The unpaid page must show an order marked 待付款 and must leave out another of the user's
		// orders.
		String unpaid = page("/member/order/list.jhtml?type=unpaid");
		assertTrue(unpaid, unpaid.contains("<li>D2024001001 待付款") && !unpaid.contains("D2024001006"));
		// The messages button starts a rong-scheme URI whose first path segment is conversation,
		// instead of naming an activity class.
		main.findViewById(R.id.user_btn_information).performClick();
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals("rong", chat.getData().getScheme());
		assertEquals("conversation", chat.getData().getPathSegments().get(0));
	}

	/** The page the web screen a row started loads, at this path under the base, as fetched with the screen's cookie. */
	private String page(String path) throws IOException
	{
		// Expects the row to have started SetActivity, and the loaded address must equal the base
		// from Utils.baseUrlGetFromStringXML plus the path.
		SetActivity set = Old.next(main, SetActivity.class);
		String url = shadowOf((WebView) set.findViewById(R.id.webview_seting)).getLastLoadedUrl();
		assertEquals(Utils.baseUrlGetFromStringXML(main) + path, url);
		// Fetches the page over a plain URLConnection, carrying the cookie CookieManager holds for
		// that URL so the server sees the logged-in user. The body is decoded as UTF-8.
		URLConnection page = new URL(url).openConnection();
		page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
		return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
