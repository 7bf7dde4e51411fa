/*
 * Starts activities directly by class with Robolectric and checks each against the stub server's
 * data. It covers the promotions list, the near-store list and its search, and a store-list web
 * page with the way its web client routes links. It also covers the menu splash and the
 * server-choice preference fragment. Lists fill asynchronously, so the tests poll with Wait.until
 * instead of asserting at once.
 */
package com.torrelin.eshop;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.b2c1919.app.Wait;
import com.b2c1919.app.ui.webview.WebViewTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrelin.eshop.activity.LoginActivity;
import com.torrelin.eshop.activity.StoreFrontListActivity;
import com.torrelin.eshop.activity.discovery.child.AllActivitiesActivity;
import com.torrelin.eshop.activity.discovery.child.NearStoreActivity;
import com.torrelin.eshop.menu.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing opens, started by name as Android would start them. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest
{
	@Before
	public void setUp()
	{
		// Every screen here loads from the stub server, so it is started before each test.
		StubServer.start();
	}

	@Test
	public void allActivitiesListsTheShopsPromotions()
	{
		AllActivitiesActivity all = Robolectric.buildActivity(AllActivitiesActivity.class).setup().get();
		ListView list = (ListView) all.findViewById(R.id.activities_list);
		// The stub data holds three promotions; the wait ends once the adapter is set and reaches
		// that count.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
	}

	@Test
	public void nearStoresListAndSearch()
	{
		NearStoreActivity near = Robolectric.buildActivity(NearStoreActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) near.findViewById(R.id.near_list)).getRefreshableView();
		// The pull-to-refresh list's adapter also counts its header and footer rows, so they are
		// subtracted: four stores before any search.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4);
		// Searching this street name must narrow the list to the single matching store.
		type(near, R.id.near_edit_serch_store, "春熙路");
		near.findViewById(R.id.text_serch_store).performClick();
		Wait.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
	}

	@Test
	public void storeFrontListLoadsItsPageAndSendsTheCartToLogin() throws Exception
	{
		String page = "http://app.shop.example/b2c/storeFront/list.jhtml";
		StoreFrontListActivity stores = Robolectric.buildActivity(StoreFrontListActivity.class,
				new Intent().putExtra("URL", page)).setup().get();
		WebView web = (WebView) stores.findViewById(R.id.webview_scaninfo);
		// The web view loads the "URL" extra unchanged.
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// The page text must include the store's name and address from the stub data.
		assertTrue(WebViewTest.read(page).contains("春熙路店 成都市锦江区春熙路88号"));
		// A cart link is handled by the app rather than loaded in place, and it leads to the login
		// screen.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.shop.example/b2c/cart/list.jhtml"));
		assertEquals(LoginActivity.class.getName(), shadowOf(stores).getNextStartedActivity().getComponent().getClassName());
		// a link on the shop's host opens in a new store list, a link to another site in the browser
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.shop.example/b2c/storeFront/list.jhtml?pageNumber=2"));
		// A link on the shop's own host opens another store-list screen.
		assertEquals(StoreFrontListActivity.class.getName(), shadowOf(stores).getNextStartedActivity().getComponent().getClassName());
		// A link to another host is also intercepted and handed out as an ACTION_VIEW intent
		// carrying the same URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example.org/x"));
		Intent browser = shadowOf(stores).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example.org/x", browser.getDataString());
	}

	@Test
	public void menuShowsTheSplashAndPrefsSaveTheServer()
	{
		assertNotNull(Robolectric.buildActivity(MenuActivity.class).setup().get().findViewById(R.id.splash_start));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views can be found on the next
		// line.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, new PrefFragment()).commitNow();
		// The spinner offers two server choices.
		assertEquals(2, ((Spinner) host.findViewById(R.id.spinnerUrlSelect)).getCount());
		host.findViewById(R.id.buttonPrefSave).performClick();
		// Saving with the first entry selected stores index 0 under serverId; the default of -1
		// would show the key was never written.
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(host).getInt("serverId", -1));
		// Saving also finishes the host activity with RESULT_OK.
		assertTrue(host.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
	}
}
