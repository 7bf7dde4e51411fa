/*
 * Tests the home tab of MainActivity: the first address its web view loads, the native buttons
 * that start screens, and the links its web view client intercepts. Links are fed straight to
 * shouldOverrideUrlLoading, and each started intent is read off the ShadowActivity in order, so
 * each step that starts a screen is paired with exactly one read. The last two tests drive the
 * location client through the baidu.location.type system property and clear it in finally.
 */
package com.torrelin.eshop.activity.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.ui.home.CaptureActivity;
import com.b2c1919.app.ui.webview.WebViewTest;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.torrelin.eshop.OldLogin;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.activity.MainActivity;
import com.torrelin.eshop.activity.ScanInfoActivity;
import com.torrelin.eshop.activity.SearchActivity;
import com.torrelin.eshop.baidumap.NearStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old home tab: its web page, its buttons, and the page's links it opens natively. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest
{
	@Before
	public void startServer()
	{
		StubServer.start();
	}

	/**
	 * Pops the next started intent and returns its target class name, and throws if nothing was
	 * started.
	 */
	private static String next(ShadowActivity shadow)
	{
		return shadow.getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeLoadsItsPageAndOpensButtonsAndLinks() throws Exception
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		WebView web = ((PullToRefreshWebView) main.findViewById(R.id.webview_homepage)).getRefreshableView();
		// The page is already loaded once setup() returns, before any click.
		assertEquals("http://localhost:18919/phone/saleareaIndex/salesareindex/index.html", shadowOf(web).getLastLoadedUrl());

		main.findViewById(R.id.home_title_scanning).performClick();
		assertEquals(CaptureActivity.class.getName(), next(shadow));
		main.findViewById(R.id.home_title_search_tv).performClick();
		assertEquals(SearchActivity.class.getName(), next(shadow));
		main.findViewById(R.id.home_title_goposition).performClick();
		assertEquals(NearStoreActivity.class.getName(), next(shadow));
		// This runs before the login further down, so the button starts LoginActivity.
		main.findViewById(R.id.home_navigation_gopost).performClick();
		assertEquals(LoginActivity.class.getName(), next(shadow));
		// Switching tabs is posted to the main looper. Idling runs it, which leaves the pager on
		// index 1.
		main.findViewById(R.id.home_navigation_goitems).performClick();
		shadowOf(main.getMainLooper()).idle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		assertEquals(1, pager.getCurrentItem());

		// A product content link is not loaded in place but opens GoodsDetailActivity, with the
		// full link as its URL extra.
		String product = "http://localhost:18919/product/content/3.jhtml";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, product);
		Intent detail = shadow.getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(product, detail.getStringExtra("URL"));
		// The query parameters of a product-list link become extras: brandId 5 as a long, and name
		// percent-decoded to 白酒.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://localhost:18919/phone/product/getProducts.jhtml?topCategoryid=2&brandId=5&name=%E7%99%BD%E9%85%92");
		Intent list = shadow.getNextStartedActivity();
		assertEquals(ClassificationActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(5L, list.getLongExtra("brandId", 0));
		assertEquals("白酒", list.getStringExtra("name"));
		// The fast-delivery list link switches the pager to index 2 instead of starting a screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18919/phone/product/deliveryNowList.jhtml");
		shadowOf(main.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());

		// the cart and promotion list links open in a page screen that loads the server's page
		String home = WebViewTest.read(shadowOf(web).getLastLoadedUrl());
		// For each link, the test checks that the home page contains it, intercepts it, and then
		// fetches the URL of the started ScanInfoActivity to find the expected text.
		for (String[] link : new String[][]{{"/cart/list.jhtml", "查看购物车"}, {"/phone/promotion/sale_list.jhtml", "长城 干红 750ml"}})
		{
			assertTrue(home.contains("href=\"" + link[0] + "\""));
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18919" + link[0]);
			Intent page = shadow.getNextStartedActivity();
			assertEquals(ScanInfoActivity.class.getName(), page.getComponent().getClassName());
			assertTrue(WebViewTest.read(page.getStringExtra("URL")).contains(link[1]));
		}

		// a logged-in user's session cookie is not set for a link to another site
		OldLogin.login(main);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example.org/x");
		assertEquals(ScanInfoActivity.class.getName(), next(shadow));
		assertEquals(null, CookieManager.getInstance().getCookie("http://other.example.org/x"));
	}

	@Test
	public void aGpsFixIsSavedWithTheGeocodersAddressAndLocatingStops() throws Exception
	{
		// The property sets the result type that the location client reports. With this value the
		// client stops itself after the result, and 成都市 is saved as the city in savelocation.
		System.setProperty("baidu.location.type", "61");
		try
		{
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			Wait.until(() -> !main.mLocationClient.isStarted());
			assertEquals("成都市", main.getSharedPreferences("savelocation", 0).getString("city", ""));
		}
		finally
		{
			System.clearProperty("baidu.location.type");
		}
	}

	@Test
	public void locatingStopsWhenTheScreenIsDestroyedBeforeAFix() throws Exception
	{
		// With this value the client is still running after setup, and destroying the activity
		// must stop it.
		System.setProperty("baidu.location.type", "62");
		try
		{
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			assertTrue(controller.get().mLocationClient.isStarted());
			controller.pause().stop().destroy();
			assertFalse(controller.get().mLocationClient.isStarted());
		}
		finally
		{
			System.clearProperty("baidu.location.type");
		}
	}
}
