/*
 * Checks a depot's own drink search. After a login, the shop page is opened through
 * DepotShopFilterTest's helpers, and the toolbar menu item with id 0 brings up
 * DrinkShopSearchFragment. Typing a keyword must then list exactly two drinks, in order. Clicking
 * the add button on the first row must bring the activity view model's getCount(14) to one and
 * show 1 in that row's count field.
 */
package com.b2c1919.app.ui.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;
import com.b2c1919.app.ui.drink.cart.DrinkShopSearchFragment;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

import static com.b2c1919.app.ui.home.category.DepotShopFilterTest.names;
import static com.b2c1919.app.ui.home.category.DepotShopFilterTest.openShop;
import static org.junit.Assert.assertEquals;

/**
 * Searching a depot's drinks and adding one to its cart.
 */
@RunWith(RobolectricTestRunner.class)
public class DepotSearchTest {
    @Before
    public void start() {
        StubServer.start();
        // Each test blocks until the app's initial data has loaded, so it is in place before any
        // screen opens.
        InitModel.init().toBlocking().single();
    }

    @Test
    public void theShopsSearchFindsItsDrinksAndAddsOneToItsCart() {
        UserModel.login("13800000000", "123456").toBlocking().single();
        DrinkShopListActivity activity = openShop(2, "天府广场店");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        // The menu action adds the search fragment asynchronously. The test waits until a fragment
        // is registered under its class name as tag, and only then reads its view.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(DrinkShopSearchFragment.class.getName()) != null);
        View search = activity.getSupportFragmentManager().findFragmentByTag(DrinkShopSearchFragment.class.getName()).getView();
        ((EditText) search.findViewById(R.id.edit_search)).setText("啤酒");
        View list = search.findViewById(com.biz.http.R.id.list);
        // The list fills in after typing, so the test waits for the exact names in this order
        // rather than for any content.
        Wait.until(() -> names(activity, list).equals(Arrays.asList("青岛啤酒 纯生 500ml", "雪花啤酒 清爽 500ml")));

        RecyclerView rows = ((com.b2c1919.app.widget.recyclerview.BaseRecyclerView) list).getRecyclerView();
        // The names can reach the adapter before the rows are laid out, so the test waits for two
        // child views before clicking inside one.
        Wait.until(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.btn_add).performClick();
        Wait.until(() -> activity.getViewModel().getCount(14) == 1);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.edit_count)).getText().toString());
    }
}
