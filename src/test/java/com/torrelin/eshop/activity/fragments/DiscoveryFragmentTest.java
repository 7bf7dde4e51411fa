/*
 * Tests the fast-delivery tab of MainActivity against the stub server, whose clock each test sets
 * through the stubserver.time system property so that stores read as open or closed. Every test
 * opens the tab through fastDelivery, which also keeps the MainActivity and the DiscoveryFragment
 * in fields for later calls. The property is cleared after each test so that a fixed time does not
 * leak into the next. The paths covered are browsing and checkout while a store is open, the
 * closed-store fallback, a place picked in SearchLocationActivity and its result fed back, a
 * failed load-more, and a saved place that has an empty district.
 */
package com.torrelin.eshop.activity.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrelin.eshop.OldLogin;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.MainActivity;
import com.torrelin.eshop.activity.ShoppingPayActivity;
import com.torrelin.eshop.baidumap.SearchLocationActivity;
import com.torrelin.eshop.bean.Content;
import com.torrelin.eshop.config.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old fast delivery (立即送): nearby open stores, their products by category, the store's cart, checkout; a place picked on the search screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest
{
	@Before
	public void startServer()
	{
		StubServer.start();
	}

	/**
	 * Clears the clock after every test, so a test that sets no time does not inherit the previous
	 * one.
	 */
	@After
	public void clock()
	{
		System.clearProperty("stubserver.time");
	}

	/**
	 * Set by fastDelivery so that tests can log in, read started intents and call the fragment
	 * directly.
	 */
	private MainActivity main;
	private DiscoveryFragment discovery;

	/** The fast-delivery tab's page. */
	private View fastDelivery()
	{
		// Builds a fresh MainActivity on every call and clicks the fast-delivery tab. It then
		// finds the DiscoveryFragment by type among the attached fragments and returns that
		// fragment's view, or throws AssertionError if none is attached.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_fastservice).performClick();
		for (Fragment fragment : main.getSupportFragmentManager().getFragments())
		{
			if (fragment instanceof DiscoveryFragment)
			{
				discovery = (DiscoveryFragment) fragment;
				return fragment.getView();
			}
		}
		throw new AssertionError("no fast-delivery tab");
	}

	@Test
	public void nearestStoreSellsByCategoryAndChecksOut()
	{
		// 12:00 falls inside the 08:30-22:00 hours, so the nearest store counts as open.
		System.setProperty("stubserver.time", "12:00");
		View page = fastDelivery();
		// Logs in after the page opens, and the checkout below runs as this user.
		OldLogin.login(main);
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.lijisong_products_list)).getRefreshableView();
		// More than 2 rows means at least one product besides the list's header and footer.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// the nearest open store: 天府广场店
		assertEquals("营业时间08:30-22:00，预计40分钟送达", ((TextView) page.findViewById(R.id.lijisong_deliver_time_hint)).getText().toString());

		// 啤酒 only
		page.findViewById(R.id.filter_name).performClick();
		ListView categories = (ListView) page.findViewById(R.id.sortlist);
		// Position 2 of the category list is 啤酒. The wait checks the label, that row 1 (the first
		// after the header) is a beer, and that there are 4 rows, which is 2 beers plus the header
		// and footer.
		categories.performItemClick(null, 2, 0);
		Wait.until(() -> "啤酒".equals(((TextView) page.findViewById(R.id.filter_name)).getText().toString())
				&& ((Content) list.getAdapter().getItem(1)).getName().contains("啤酒") && list.getAdapter().getCount() == 4);
		// populateItems creates the row views so the add button can be clicked. Each click adds
		// one unit, so two clicks give a count of 2 and a total of ￥15.00, which is 7.50 each.
		shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		row.findViewById(R.id.product_add_btn).performClick();
		row.findViewById(R.id.product_add_btn).performClick();
		assertEquals("2", ((TextView) page.findViewById(R.id.lijisong_shopcart_count)).getText().toString());
		assertEquals("￥ 15.00", ((TextView) page.findViewById(R.id.lijisong_shopcart_total)).getText().toString());

		// The order request is asynchronous, so the test waits until an activity is started. After
		// the submit, the store's cart count goes back to "0".
		page.findViewById(R.id.lijisong_shopcart_submit).performClick();
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals(ShoppingPayActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("URL"), pay.getStringExtra("URL").startsWith("http://app.eshop.example/mall/member/order/info.jhtml?"));
		assertEquals("0", ((TextView) page.findViewById(R.id.lijisong_shopcart_count)).getText().toString());

		// a product's page loads over https
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertTrue(shadowOf((WebView) page.findViewById(R.id.lijisong_product_webview)).getLastLoadedUrl().startsWith("https://app.eshop.example/mall/"));
	}

	@Test
	public void closedStoresSayWhenTheyOpenAndOfferNormalDelivery()
	{
		// 23:30 is past both stores' closing times of 22:00 and 23:00, so the tip reports them as
		// closed.
		System.setProperty("stubserver.time", "23:30");
		View page = fastDelivery();
		TextView tip = (TextView) page.findViewById(R.id.tvTip);
		Wait.until(() -> tip.getText().toString().contains("已打烊"));
		TextView reload = (TextView) page.findViewById(R.id.tvReload);
		assertEquals("切换普通送", reload.getText().toString());
		// The button switches to normal delivery by posting a pager change. Idling the main looper
		// runs it and lands on page 1.
		reload.performClick();
		shadowOf(main.getMainLooper()).idle();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void aPickedPlaceBringsItsNearestStore()
	{
		System.setProperty("stubserver.time", "12:00");
		View page = fastDelivery();
		TextView hint = (TextView) page.findViewById(R.id.lijisong_deliver_time_hint);
		Wait.until(() -> hint.getText().toString().startsWith("营业时间08:30"));
		// Pretends a second page was already pulled. A new place must restart at the first page,
		// which the final count of 11 confirms.
		discovery.pageNumber = 2;// as after pulling up a second page
		page.findViewById(R.id.title_text_Layout).performClick();
		// The place screen is started for a result. The test builds it from that request intent
		// and later hands its result back through receiveResult.
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SearchLocationActivity.class.getName(), pick.intent.getComponent().getClassName());

		SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, pick.intent).setup().get();
		((EditText) search.findViewById(R.id.edittext_search)).setText("春熙路");
		ListView places = (ListView) search.findViewById(R.id.listview_search);
		Wait.until(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
		places.performItemClick(null, 0, 0);
		Wait.until(search::isFinishing);
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		// 春熙路店 is the nearest there
		Wait.until(() -> hint.getText().toString().equals("营业时间09:00-23:00，预计30分钟送达"));
		// its first page: its 9 products, between the list's header and footer
		assertEquals(11, ((PullToRefreshListView) page.findViewById(R.id.lijisong_products_list)).getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void aPlaceNamedWithItsCityIsConfirmedWithoutTheCity()
	{
		// The test starts closed at 23:30, then moves the clock to 12:00 before it feeds a place
		// straight into onActivityResult with the FASTSERVICE request code.
		System.setProperty("stubserver.time", "23:30");
		View page = fastDelivery();
		Wait.until(() -> ((TextView) page.findViewById(R.id.tvTip)).getText().toString().contains("已打烊"));
		System.setProperty("stubserver.time", "12:00");
		// The latLng extra holds comma-separated fields: latitude, longitude, place name,
		// province, city and district. The name begins with the city 成都市, and the confirmation
		// popup shows the name without that prefix.
		discovery.onActivityResult(DiscoveryFragment.FASTSERVICE, Activity.RESULT_OK,
				new Intent().putExtra("latLng", "30.657,104.081,成都市春熙路,四川省,成都市,锦江区"));
		TextView hint = (TextView) page.findViewById(R.id.lijisong_deliver_time_hint);
		Wait.until(() -> hint.getText().toString().startsWith("营业时间09:00"));
		// The latest popup shown anywhere in the application is the address confirmation.
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("春熙路", ((TextView) confirm.getContentView().findViewById(R.id.address_tv)).getText().toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aFailedPullForMoreEndsAndSaysToCheckTheNetwork() throws Exception
	{
		System.setProperty("stubserver.time", "12:00");
		View page = fastDelivery();
		PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.lijisong_products_list);
		Wait.until(() -> pull.getRefreshableView().getAdapter().getCount() > 2);
		// QUERY_DELIVERYNOWLIST is a mutable static. Pointing it at port 1 on localhost makes the
		// next load fail, and the finally block restores it for later tests.
		String products = Constant.QUERY_DELIVERYNOWLIST;
		Constant.QUERY_DELIVERYNOWLIST = "http://127.0.0.1:1/";// no reply
		try
		{
			// The refresh listener is private in PullToRefreshBase, so it is read by reflection
			// and called as a pull-up. setRefreshing(false) first puts the view into the
			// refreshing state, so the wait can see the failure end it.
			Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			listener.setAccessible(true);
			pull.setRefreshing(false);
			((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull);
			Wait.until(() -> !pull.isRefreshing());
		}
		finally
		{
			Constant.QUERY_DELIVERYNOWLIST = products;
		}
		// The failed request leaves a toast asking the user to check the network.
		assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSavedPlaceWithoutDistrictIsPickedAgain()
	{
		System.setProperty("stubserver.time", "12:00");
		// saved earlier in a city without districts: the last field is empty
		RuntimeEnvironment.getApplication().getSharedPreferences("SearchLocationHistory", Context.MODE_PRIVATE).edit()
				.putStringSet("searchlocation", Collections.singleton("23.026,113.758,东莞市政府,广东省,东莞市,")).commit();
		View page = fastDelivery();
		TextView hint = (TextView) page.findViewById(R.id.lijisong_deliver_time_hint);
		Wait.until(() -> hint.getText().toString().startsWith("营业时间08:30"));
		page.findViewById(R.id.title_text_Layout).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();

		SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, pick.intent).setup().get();
		ListView history = (ListView) search.findViewById(R.id.history_listview);
		// The single saved place is the only history row. populateItems creates its view so that
		// it can be clicked.
		assertEquals(1, history.getAdapter().getCount());
		shadowOf(history).populateItems();
		history.performItemClick(history.getChildAt(0), 0, 0);
		Wait.until(search::isFinishing);
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		// no store delivers to 东莞
		TextView tip = (TextView) page.findViewById(R.id.tvTip);
		// The place is outside every store's area, so the tip offers normal delivery instead.
		Wait.until(() -> tip.getText().toString().equals("亲 您附近没有门店 切换普通送试试！"));
	}
}
