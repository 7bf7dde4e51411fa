/*
 * Drives SearchActivity against the stub server. It waits for the hot-word grid to load and taps
 * the first word. It then checks the result list, the stored search history, two taps on the price
 * sort, and the product page that the first result opens.
 */
package com.torrelin.eshop.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old native search: hot words, the local history, the results sorted by price, a product's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest
{
	@Before
	public void startServer()
	{
		StubServer.start();
	}

	/**
	 * Builds a fresh row view for adapter position 1, which is read as the first product row, and
	 * returns its intro text. The cast fails if that row has no priduct_intro TextView.
	 */
	private static String first(ListView list)
	{
		return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.priduct_intro)).getText().toString();
	}

	@Test
	public void hotWordSearchesSortsAndOpensTheProduct()
	{
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView hot = (GridView) search.findViewById(R.id.hot_search_grid);
		// The hot words load asynchronously; the stub server serves five of them.
		Wait.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 5);

		// 五粮液: two products, month sales first
		hot.getAdapter().getView(0, null, hot).performClick();
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.search_list_items)).getRefreshableView();
		Wait.until(() -> list.getAdapter().getCount() == 4 && first(list).startsWith("五粮液"));
		// The history is one comma-terminated string in the loginUserSearchHistory preferences, so
		// a single search gives the word followed by a comma.
		assertEquals("五粮液,", search.getSharedPreferences("loginUserSearchHistory", Context.MODE_PRIVATE).getString("searchHistory", ""));

		// The first price tap puts the 250ml item first. The second tap puts the 500ml item first,
		// so repeated taps toggle the order.
		search.findViewById(R.id.sortbyprice_layout).performClick();
		Wait.until(() -> first(list).equals("五粮液 52度 250ml"));
		search.findViewById(R.id.sortbyprice_layout).performClick();
		Wait.until(() -> first(list).equals("五粮液 52度 500ml"));

		// Clicking a row view built by getView opens GoodsDetailActivity, with the product's page
		// in the URL extra.
		list.getAdapter().getView(1, null, list).performClick();
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://localhost:18919/product/content/1.jhtml", detail.getStringExtra("URL"));
	}
}
