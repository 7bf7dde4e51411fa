/*
 * Robolectric tests of the mall's category screens against StubServer, run after InitModel.init
 * has loaded the start-up data. open starts MainActivity with the app's custom VIEW action and a
 * route link, then waits for the tab bar to fill. page finds the child fragment behind the
 * selected tab, names reads its product list, and waitFor polls until that list equals the
 * expected names in order. The filter tests start from openFilterDrawer and click rows by their
 * text through Views.click. The last test instead hosts the older CategoryChildFragment in
 * FragmentParentActivity.
 */
package com.b2c1919.app.ui.home.category;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.home.MainActivity;
import com.b2c1919.app.ui.home.category.filter.FilterKeyFragment;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.b2c1919.app.ui.home.category.filter.FilterBrandFragment;
import com.b2c1919.app.ui.home.category.filter.FilterGirdItemFragment;
import com.b2c1919.app.ui.home.category.filter.FilterListFragment;
import com.b2c1919.app.widget.recyclerview.BaseRecyclerView;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.b2c1919.app.ui.search.Views.click;
import static com.b2c1919.app.ui.search.Views.drawerOpens;
import static com.b2c1919.app.ui.search.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's categories: the category tab, a category's products by brand and sort,
 * and the filter drawer, against the stand-in server's products.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Before
    public void start() {
        StubServer.start();
        // Blocks until the start-up data is loaded, so no screen reads it before it arrives.
        InitModel.init().toBlocking().single();
    }

    /** The tabs, opened by the link the app's routes use. */
    static MainActivity open(String link) {
        // The custom action 1919.intent.action.VIEW, with the route as the data URI, is how routed
        // links reach MainActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("1919.intent.action.VIEW", Uri.parse(link))).setup().get();
        // The tabs are built only once the categories load, so a non-empty tab bar means the
        // category list has arrived.
        Wait.until(() -> ((TabLayout) activity.findViewById(R.id.tab)).getTabCount() > 0);
        return activity;
    }

    /** The category page shown. */
    static NewCategoryChildFragment page(MainActivity activity) {
        // The cast and the index assume that CategoryFragment's child fragments follow tab order,
        // one per tab; null means no CategoryFragment is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) {
                int tab = ((TabLayout) activity.findViewById(R.id.tab)).getSelectedTabPosition();
                return (NewCategoryChildFragment) ((CategoryFragment) f).getChildFragmentManager().getFragments().get(tab);
            }
        }
        return null;
    }

    /**
     * Names are read from the adapter's items rather than from views, so rows that are not laid
     * out still count; a null item list reads as empty.
     */
    static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) ((BaseRecyclerView) page(activity).getView()
                .findViewById(com.biz.http.R.id.list)).getAdapter();
        for (Object o : adapter.getItems() == null ? new ArrayList<>() : adapter.getItems()) {
            names.add(((ProductInfo) o).name);
        }
        return names;
    }

    static void waitFor(MainActivity activity, String... names) {
        try {
            // If Wait.until gives up with an AssertionError, the comparison is repeated through
            // assertEquals so the failure message lists both the expected and the actual names.
            Wait.until(() -> names(activity).equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(names), names(activity));
        }
    }

    @Test
    public void theCategoryLinkOpensItsTabAmongAllCategories() {
        // categoryId=2 selects its own tab among the five, and the list shows only that category's
        // three products.
        MainActivity activity = open("b2c1919://app.shop.example/b2c1919/product/init_classification.do?categoryId=2");
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("葡萄酒", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        waitFor(activity, "长城 干红 750ml", "张裕 解百纳 干红 750ml 2018年", "张裕 解百纳 干红 750ml 2015年");
    }

    @Test
    public void aBrandShowsItsProductsSortedByPrice() {
        MainActivity activity = open("b2c1919://app.shop.example/b2c1919/tab?index=category");
        // The first tab's four products, in the server's default order.
        waitFor(activity, "五粮液 52度 500ml", "泸州老窖 特曲 52度 500ml", "五粮液 52度 250ml", "国窖1573 52度 500ml");
        View page = page(activity).getView();
        // Picking a brand narrows the list to that brand's two products.
        click(page.findViewById(R.id.list_brand), "泸州老窖");
        waitFor(activity, "泸州老窖 特曲 52度 500ml", "国窖1573 52度 500ml");
        // The first tap on price sorting leaves the two products in this order and the second tap
        // swaps them, so the direction flips on each tap.
        click(page, activity.getString(R.string.text_sort_prices));
        waitFor(activity, "泸州老窖 特曲 52度 500ml", "国窖1573 52度 500ml");
        click(page, activity.getString(R.string.text_sort_prices));
        waitFor(activity, "国窖1573 52度 500ml", "泸州老窖 特曲 52度 500ml");
    }

    /** The category tab with its first category's products, and its filter drawer opened. */
    private static MainActivity openFilterDrawer() {
        MainActivity activity = open("b2c1919://app.shop.example/b2c1919/tab?index=category");
        waitFor(activity, "五粮液 52度 500ml", "泸州老窖 特曲 52度 500ml", "五粮液 52度 250ml", "国窖1573 52度 500ml");
        // Tapping the filter area must open the drawer; the drawer's fragments are then looked up
        // by their simple class names.
        page(activity).getView().findViewById(R.id.filter_container).performClick();
        assertTrue(drawerOpens(activity.drawerLayout));
        return activity;
    }

    @Test
    public void theFilterDrawerNarrowsTheCategoryBySpecAndPrice() {
        MainActivity activity = openFilterDrawer();
        // Tapping the spec row 容量 adds FilterGirdItemFragment, which holds that spec's values and
        // is tagged by its simple name.
        View drawer = activity.getSupportFragmentManager().findFragmentByTag(FilterListFragment.class.getSimpleName()).getView();
        click(drawer, "容量");
        FilterGirdItemFragment values = (FilterGirdItemFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FilterGirdItemFragment.class.getSimpleName());
        // Nothing is applied until 确定 is tapped. The 500ml spec together with a highest price of
        // 1000 keeps one product: the other 500ml products are above 1000, and the 250ml one fails
        // the spec.
        click(values.getView(), "500ml");
        ((EditText) drawer.findViewById(R.id.edit_max)).setText("1000");
        click(drawer, "确定");
        waitFor(activity, "泸州老窖 特曲 52度 500ml");
    }

    @Test
    public void aLowestPriceAloneKeepsTheDearerProducts() {
        MainActivity activity = openFilterDrawer();
        View drawer = activity.getSupportFragmentManager().findFragmentByTag(FilterListFragment.class.getSimpleName()).getView();
        ((EditText) drawer.findViewById(R.id.edit_min)).setText("1000");
        // With only a lowest price of 1000, the two dearer 500ml products remain in default order;
        // the empty highest-price box sets no upper bound.
        click(drawer, "确定");
        waitFor(activity, "五粮液 52度 500ml", "国窖1573 52度 500ml");
    }

    @Test
    public void theBrandPickersLastLetterFindsItsBrand() {
        MainActivity activity = openFilterDrawer();
        click(activity.getSupportFragmentManager().findFragmentByTag(FilterListFragment.class.getSimpleName()).getView(), "品牌");
        View brands = activity.getSupportFragmentManager().findFragmentByTag(FilterBrandFragment.class.getSimpleName()).getView();
        View sidebar = brands.findViewById(R.id.sidebar);
        // The sidebar has no height until it is laid out, and the brands come from the server, so
        // the touch waits for both.
        Wait.until(() -> sidebar.getHeight() > 0 && text(brands, "五粮液") != null);
        // the finger on W, the 23rd of the bar's 26 letters; the brands are 泸州老窖 (L) and 五粮液 (W)
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sidebar.getWidth() / 2f, sidebar.getHeight() * 22.5f / 26, 0));
        Wait.until(() -> true);
        // The touch's y is height × 22.5 / 26, the middle of the 26 equal bands' band 22 counting
        // from 0. So the header reads W and the matching brand's row is scrolled into view.
        assertEquals("W", ((TextView) brands.findViewById(R.id.floating_header)).getText().toString());
        assertTrue(text(brands.findViewById(R.id.recyclerview), "五粮液").isShown());
    }

    @Test
    public void theOldCategoryPageListsBrandsWhoseKeyFilterOpensTheirResults() {
        // The older category page, hosted without MainActivity and listing brands as one of its
        // sections.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class);
        intent.putExtra(FragmentParentActivity.fragmentKey, CategoryChildFragment.class);
        FragmentParentActivity activity = Robolectric.buildActivity(FragmentParentActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.frame_holder);
        Wait.until(() -> text(list, "品牌") != null);
        // The grandparent of the 品牌 label is taken as the brand section, so 更多 is clicked inside
        // that section rather than in another one.
        View brands = (View) text(list, "品牌").getParent().getParent();
        click(brands, "更多");
        // FilterKeyFragment is tagged by its full class name, unlike the drawer fragments, which
        // use simple names.
        Fragment keys = activity.getSupportFragmentManager().findFragmentByTag(FilterKeyFragment.class.getName());
        click(keys.getView(), "长城");
        // Picking a brand starts SearchResultActivity with field brand and the brand's id as a
        // string.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("brand", results.getStringExtra("KEY_FIELD"));
        assertEquals("8", results.getStringExtra("KEY_VALUE"));
    }
}
