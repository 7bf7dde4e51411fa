/*
 * Opens the product page from its URL extra as the seed user and checks that the web view loaded
 * it and the title's search button is visible. It then reads the same page from the stub server to
 * confirm it calls app.addCart, and calls that JavaScript bridge directly twice. Two adds of the
 * same product must merge into one local cart row with count 2.
 */
package com.torrelin.eshop.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.torrelin.eshop.OldLogin;
import com.torrelin.eshop.R;
import com.torrelin.eshop.WebAppInterface;
import com.torrelin.eshop.db.DBGoods;
import com.torrelin.eshop.db.DBManipulater;
import com.torrelin.eshop.net.HttpUrlClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old product page: the server's page with its cart button, which the JS bridge adds to the user's local cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest
{
	/**
	 * The Robolectric application, used as the context for login, the intent, HTTP and the local
	 * database.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer()
	{
		StubServer.start();
	}

	@Test
	public void productPageAddsToTheLocalCart()
	{
		// Logs in as 13800000000, the user the local cart is read for below.
		OldLogin.login(app);
		String url = "http://app1.eshop.example/b2cshop/product/content/3.jhtml";
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(app, GoodsDetailActivity.class).putExtra("URL", url)).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.webview_scaninfo);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.title_btn_search).getVisibility());

		// what the page's button calls
		String page = HttpUrlClient.Get(url, app);
		// The page HTML-escapes the quotes around the product name as &quot;.
		assertTrue(page, page.contains("app.addCart(3,&quot;泸州老窖 特曲 52度 500ml&quot;,"));
		// The object registered on the web view under "app" is what the page's script calls.
		WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("app");
		bridge.addCart(3, "泸州老窖 特曲 52度 500ml", "", 328.0, 1, System.currentTimeMillis(), "sn3", "/product/content/3.jhtml", 400.0);
		bridge.addCart(3, "泸州老窖 特曲 52度 500ml", "", 328.0, 1, System.currentTimeMillis(), "sn3", "/product/content/3.jhtml", 400.0);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		List<DBGoods> cart = new DBManipulater(app).getCartDBGoods("13800000000", true);
		// The same product added twice must give one row, not two.
		assertEquals(1, cart.size());
		assertEquals(2, cart.get(0).getGoodsCount());

		detail.findViewById(R.id.title_btn_search).performClick();
		// The title button leads to the search screen.
		assertEquals(SearchActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
