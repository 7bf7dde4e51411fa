/*
 * Launches ClassificationActivity under Robolectric with a category intent and walks one path
 * through it against the stub server. The single test runs its steps in order, and each step
 * depends on the last: sorting and filtering change the grid that load-more and the item click
 * then act on. Every asynchronous load is awaited with Wait.until on the grid's adapter, and
 * product names are read through the first helper.
 */
package com.torrelin.eshop.activity.fragments;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.b2c1919.app.Wait;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.activity.mobel.entity.GoodContentEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old product grid of a category: sort by price, narrow by the filter drawer, load more, open a product. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationActivityTest
{
	/**
	 * Runs before each test, so the canned data that the expected names and counts come from is
	 * served.
	 */
	@Before
	public void startServer()
	{
		StubServer.start();
	}

	/**
	 * Casts the adapter's first item to GoodContentEntity, so it fails on a null or empty adapter;
	 * callers wait for a loaded adapter before using it.
	 */
	private static String first(GridView grid)
	{
		return ((GoodContentEntity) grid.getAdapter().getItem(0)).getName();
	}

	@Test
	public void gridSortsFiltersAndLoadsMore()
	{
		// Robolectric's setup() takes the activity through create, start and resume with these
		// extras, so its first load has already begun when it returns.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationActivity.class)
				.putExtra("name", "白酒").putExtra("topCategoryid", 1L).putExtra("topCode", "1");
		ClassificationActivity activity = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
		// The pull-to-refresh wrapper holds the real GridView, and that inner view's adapter is
		// the one that holds the products.
		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridView)).getRefreshableView();
		// month sales first: 五粮液 500ml sold 320
		Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		assertEquals("五粮液 52度 500ml", first(grid));

		// Each click on the price layout re-sorts the grid. The first click puts a 泸州老窖 product
		// first, and the second reverses the order so that a 国窖1573 product leads.
		activity.findViewById(R.id.sortbyprice_layout).performClick();
		Wait.until(() -> first(grid).startsWith("泸州老窖"));
		activity.findViewById(R.id.sortbyprice_layout).performClick();
		Wait.until(() -> first(grid).startsWith("国窖1573"));

		// the drawer: brand 五粮液, then 确定
		ListView types = (ListView) activity.findViewById(R.id.filter_listview);
		// The filter types arrive asynchronously. populateItems then makes the ListView create its
		// child views, so getChildAt(0) is not null when it is clicked.
		Wait.until(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
		shadowOf(types).populateItems();
		types.performItemClick(types.getChildAt(0), 0, 0);
		ListView items = (ListView) activity.findViewById(R.id.filteritem_listview);
		// Picking the first type fills the second list, where position 0 is the 全部 choice, so the
		// first real brand sits at position 1.
		assertEquals("全部", items.getAdapter().getItem(0));
		assertEquals("五粮液", items.getAdapter().getItem(1));
		items.performItemClick(null, 1, 0);
		activity.findViewById(R.id.title_btn_sure).performClick();
		// The grid reloads only after the confirm button and drops from 4 products to 2.
		Wait.until(() -> grid.getAdapter().getCount() == 2);

		// Calls the load-more method directly instead of simulating a pull. The stub has no
		// further page, so a toast reports that there is no more data and the count stays at 2.
		activity.LoadContentMore();
		Wait.until(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, grid.getAdapter().getCount());

		// Clicking position 1 starts GoodsDetailActivity, and its URL extra carries that product's
		// page address.
		grid.performItemClick(null, 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://app1.eshop.example/b2cshop/product/content/2.jhtml", detail.getStringExtra("URL"));
	}
}
