/*
 * Loads ScanInfoActivity, SetActivity and ShoppingPayActivity, the old web host activities, each
 * with a URL extra. It passes links straight to their WebViewClient's shouldOverrideUrlLoading and
 * checks which native activity, broadcast or browser intent each link produces. Shop links open
 * native screens or send broadcasts, command: links go home or log out and finish the page, and
 * links to other hosts become an ACTION_VIEW intent. The last test calls the bridge registered as
 * app on the pay page: the scanner, the camera and native payments, whose outcome returns to the
 * page as a javascript: payRedirect trigger.
 */
package com.torrelin.eshop.activity;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.ui.home.CaptureActivity;
import com.b2c1919.app.ui.order.Orders;
import com.b2c1919.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrelin.eshop.OldLogin;
import com.torrelin.eshop.R;
import com.torrelin.eshop.WebAppInterface;
import com.torrelin.eshop.camera.CameraActivity;
import com.torrelin.eshop.net.HttpUrlClient;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old web page hosts: the links they open natively, their commands, and the JS bridge's scanner, camera and payments, whose answers reach the page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer()
	{
		StubServer.start();
	}

	/**
	 * Takes the next started activity off the shadow's queue, so each call checks a new start. It
	 * fails with a NullPointerException if nothing was started.
	 */
	private static String next(ShadowActivity shadow)
	{
		return shadow.getNextStartedActivity().getComponent().getClassName();
	}

	private static String lastBroadcast(Application app)
	{
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Returns the action of the most recent broadcast; the list holds every broadcast sent
		// during the test.
		return sent.get(sent.size() - 1).getAction();
	}

	@Test
	public void scanInfoOpensProductsCartAndCategories()
	{
		Intent intent = new Intent(app, ScanInfoActivity.class).putExtra("URL", "http://app1.eshop.example/b2cshop/phone/promotion/sale_list.jhtml");
		ScanInfoActivity page = Robolectric.buildActivity(ScanInfoActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview_scaninfo);
		ShadowWebView shadowWeb = shadowOf(web);
		// The page loads its URL extra unchanged.
		assertEquals("http://app1.eshop.example/b2cshop/phone/promotion/sale_list.jhtml", shadowWeb.getLastLoadedUrl());

		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://app1.eshop.example/b2cshop/product/content/5.jhtml");
		assertEquals(GoodsDetailActivity.class.getName(), next(shadowOf(page)));
		// Without a login, the cart link opens LoginActivity.
		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://app1.eshop.example/b2cshop/cart/list.jhtml");
		assertEquals(LoginActivity.class.getName(), next(shadowOf(page)));
		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web,
				"http://app1.eshop.example/b2cshop/product_category/productAttrParas.jhtml?topCategoryid=2&topCode=2");
		// The category link starts no activity. It broadcasts TOCLASSIFICATION and passes the
		// topCategoryid query value, here 2, as an extra.
		Intent category = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.torrelin.eshop.broadcast.TOCLASSIFICATION", category.getAction());
		assertEquals("2", category.getStringExtra("topCategoryid"));
		// command:/gohome sends the home-page broadcast and finishes the page.
		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "command:/gohome");
		assertEquals("com.torrelin.eshop.broadcast.TOHOMEPAGE", lastBroadcast(app));
		assertTrue(page.isFinishing());
	}

	@Test
	public void memberPagesFollowCommandsAndLogOut()
	{
		// The member page is opened with the user logged in; command:/loginout later clears that
		// state.
		OldLogin.login(app);
		Intent intent = new Intent(app, SetActivity.class).putExtra("URL", "http://app.shop.example/b2c/member/order/list.jhtml");
		SetActivity page = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview_seting);
		ShadowWebView shadowWeb = shadowOf(web);
		assertEquals("http://app.shop.example/b2c/member/order/list.jhtml", shadowWeb.getLastLoadedUrl());

		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://app.shop.example/b2c/product/search.jhtml");
		assertEquals(SearchActivity.class.getName(), next(shadowOf(page)));
		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://app.shop.example/b2c/product/content/1.jhtml");
		assertEquals(GoodsDetailActivity.class.getName(), next(shadowOf(page)));
		// command:/loginout clears the stored login, sends the home-page broadcast and finishes
		// the page.
		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "command:/loginout");
		assertFalse(UserUtils.getUserIsloginSharedPrefenrese(app));
		assertEquals("com.torrelin.eshop.broadcast.TOHOMEPAGE", lastBroadcast(app));
		assertTrue(page.isFinishing());
	}

	@Test
	public void outsidePagesOpenInTheBrowserWithoutTheBridgeOrCookie()
	{
		OldLogin.login(app);
		SetActivity set = Robolectric.buildActivity(SetActivity.class,
				new Intent(app, SetActivity.class).putExtra("URL", "http://app.shop.example/b2c/member/order/list.jhtml")).setup().get();
		WebView setWeb = (WebView) set.findViewById(R.id.webview_seting);
		// From SetActivity, a link to another host starts ACTION_VIEW with the link as data.
		shadowOf(setWeb).getWebViewClient().shouldOverrideUrlLoading(setWeb, "http://other.example.org/x");
		Intent browser = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example.org/x", browser.getDataString());
		// After the hand-off, CookieManager holds no cookie for the outside host.
		assertEquals(null, CookieManager.getInstance().getCookie("http://other.example.org/x"));

		ScanInfoActivity scan = Robolectric.buildActivity(ScanInfoActivity.class,
				new Intent(app, ScanInfoActivity.class).putExtra("URL", "https://www.example.com/")).setup().get();
		// An outside URL given as the extra is never loaded: the browser intent starts and the
		// WebView has no last loaded URL.
		assertEquals(Intent.ACTION_VIEW, shadowOf(scan).getNextStartedActivity().getAction());
		assertEquals(null, shadowOf((WebView) scan.findViewById(R.id.webview_scaninfo)).getLastLoadedUrl());
		scan = Robolectric.buildActivity(ScanInfoActivity.class,
				new Intent(app, ScanInfoActivity.class).putExtra("URL", "http://app1.eshop.example/b2cshop/phone/promotion/sale_list.jhtml")).setup().get();
		WebView scanWeb = (WebView) scan.findViewById(R.id.webview_scaninfo);
		// Returning true tells the WebView the link was handled, so the WebView does not load it.
		assertTrue(shadowOf(scanWeb).getWebViewClient().shouldOverrideUrlLoading(scanWeb, "http://other.example.org/x"));
		assertEquals("http://other.example.org/x", shadowOf(scan).getNextStartedActivity().getDataString());
	}

	@Test
	public void bridgeOpensTheScannerAndCameraAndPays()
	{
		OldLogin.login(app);
		String base = Utils.baseUrlGetFromStringXML(app);
		// Posts id 3, quantity 1 and isnowdelivery 0 to phoneInfo, then cuts the orderId number
		// out of the reply with a regex. The (?s) flag lets .* span line breaks.
		String balance = HttpUrlClient.post(base + "/member/order/phoneInfo.jhtml", Arrays.<NameValuePair>asList(
				new BasicNameValuePair("strIds", "3"), new BasicNameValuePair("strQuantitys", "1"), new BasicNameValuePair("isnowdelivery", "0")), app);
		String url = base + "/member/order/info.jhtml?orderId=" + balance.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
		// The order's sn is the number taken from the order info page's title.
		String sn = HttpUrlClient.Get(url, app).replaceAll("(?s).*<title>订单(\\d+)</title>.*", "$1");
		Intent intent = new Intent(app, ShoppingPayActivity.class).putExtra("URL", url);
		ShoppingPayActivity pay = Robolectric.buildActivity(ShoppingPayActivity.class, intent).setup().get();
		WebView web = (WebView) pay.findViewById(R.id.webview_seting);
		// The bridge is the object the WebView registered under the JavaScript name app.
		WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("app");
		bridge.scanQRCode();
		assertEquals(CaptureActivity.class.getName(), next(shadowOf(pay)));
		bridge.getImage();
		// The camera start is read only after the main looper is idled, whereas the scanner start
		// is checked straight away.
		shadowOf(pay.getMainLooper()).idle();
		assertEquals(CameraActivity.class.getName(), next(shadowOf(pay)));
		// This alipayMobilePlugin call ends in a payRedirect with status -1, the sn and the
		// failure text, which are the trigger's three arguments.
		bridge.nativePay("alipayMobilePlugin", "out_trade_no=\"" + sn + "\"&subject=\"订单" + sn + "\"&total_fee=\"328.0\"", sn);
		Wait.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
		assertEquals("javascript:$(document).trigger('payRedirect',['-1','" + sn + "','支付失败'])", shadowOf(web).getLastLoadedUrl());
		bridge.nativePay("weixinAppPlugin", "{\"appid\":\"wx-stand-in\",\"prepayid\":\"" + sn + "\"}", sn);
		// The weixinAppPlugin path starts WXPayEntryActivity. Building it from that intent
		// delivers the pay result, which reaches the page once the main looper runs.
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
		shadowOf(pay.getMainLooper()).idle();
		// With no error code set beforehand, the result is the same failure redirect.
		assertEquals("javascript:$(document).trigger('payRedirect',['-1','" + sn + "','支付失败'])", shadowOf(web).getLastLoadedUrl());
		// After setNextPayErrCode(0), the same call gives status 1 and the success text.
		WXAPIFactory.setNextPayErrCode(0);
		bridge.nativePay("weixinAppPlugin", "{\"appid\":\"wx-stand-in\",\"prepayid\":\"" + sn + "\"}", sn);
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
		shadowOf(pay.getMainLooper()).idle();
		assertEquals("javascript:$(document).trigger('payRedirect',['1','" + sn + "','支付成功'])", shadowOf(web).getLastLoadedUrl());

		// the provider's server reports the trade paid, as WeChat's does: the pay page and the order list see it
		Orders.providerNotifiesPaid(sn);
		// Both pages are fetched with HttpUrlClient rather than the WebView, so the checks read
		// the server's state; the list shows the sn with its new status.
		assertTrue(HttpUrlClient.Get(url, app).contains("已支付"));
		assertTrue(HttpUrlClient.Get(base + "/member/order/list.jhtml", app).contains(sn + " 待发货"));
	}
}
