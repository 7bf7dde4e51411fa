/*
 * Opens MainActivity on the category tab and checks that the stub server's categories become tabs,
 * sections and a brand drawer. Each of these leads to ClassificationActivity. The tabs and
 * sections fill in asynchronously, so each read waits on a child count first. Started intents are
 * taken off the ShadowActivity one at a time, in the same order as the clicks.
 */
package com.torrelin.eshop.activity.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old category tab: the top categories, a category's sections (brands, prices, specs) and its A–Z brand drawer. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationFragmentTest
{
	@Before
	public void startServer()
	{
		// Runs before each test so the categories and brands asserted below are served.
		StubServer.start();
	}

	@Test
	public void categoriesShowTheirSectionsAndBrands()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// ll_items is the tab button for categories, and the tool bar then fills with one child
		// per top category, which is 5 here.
		main.findViewById(R.id.ll_items).performClick();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tools);
		Wait.until(() -> tabs.getChildCount() == 5);
		assertEquals("白酒", ((TextView) tabs.getChildAt(0).findViewById(R.id.text)).getText().toString());

		tabs.getChildAt(1).performClick();
		// The second tab's page is read as the pager's child at index 1, and its section layouts
		// are inflated only after that category loads.
		ViewPager pages = (ViewPager) main.findViewById(R.id.secondlevel_pager);
		ViewGroup sections = (ViewGroup) ((View) pages.getChildAt(1)).findViewById(R.id.secondlevel_layouts);
		Wait.until(() -> sections.getChildCount() > 0);
		View brands = sections.getChildAt(0);
		assertEquals("品牌", ((TextView) brands.findViewById(R.id.secondlevel_title)).getText().toString());
		// The brand section's grid holds 2 brands. Clicking the first starts
		// ClassificationActivity with topCategoryid 2, from the selected second category, and
		// brandId 3, from the brand.
		GridView grid = (GridView) brands.findViewById(R.id.secondlevel_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid, 0, 0);
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ClassificationActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(2L, list.getLongExtra("topCategoryid", 0));
		assertEquals(3L, list.getLongExtra("brandId", 0));

		// the drawer lists the category's brands by initial
		ListView drawer = (ListView) main.findViewById(R.id.mPinnedHeaderListView);
		assertEquals(2, drawer.getAdapter().getCount());
		// A click on the drawer's first row also starts ClassificationActivity, and only the
		// target class is checked here.
		drawer.performItemClick(drawer, 0, 0);
		assertEquals(ClassificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
