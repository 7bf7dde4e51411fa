/*
 * Robolectric tests of a depot's shop, DrinkShopListActivity, against StubServer after
 * InitModel.init. openShop builds the intent a depot card sends: the depot id, a list holding only
 * that depot, and KEY_VALUE 0. The adapter holds product ids, so names maps each id back to its
 * product name through the activity's view model, and waitFor polls until those names match the
 * expected order. One test narrows the list through the filter bar's category, sort and filter
 * panels in turn; the other opens an id the server does not know and reads the dialog's message.
 */
package com.b2c1919.app.ui.home.category;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;
import com.b2c1919.app.widget.recyclerview.BaseRecyclerView;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.b2c1919.app.ui.search.Views.click;
import static org.junit.Assert.assertEquals;

/**
 * Sorting, filtering and picking a category in a depot's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class DepotShopFilterTest {
    @Before
    public void start() {
        StubServer.start();
        InitModel.init().toBlocking().single();
    }

    /** A depot's shop, as a depot card opens it (DrinkShopListActivity.launch). */
    public static DrinkShopListActivity openShop(long depotId, String depotName) {
        // businessStatus is set to true, so the shop is opened as for a depot that is trading.
        DepotInfo depot = new DepotInfo();
        depot.depotId = depotId;
        depot.depotName = depotName;
        depot.businessStatus = true;
        ArrayList<DepotInfo> depots = new ArrayList<>(Arrays.asList(depot));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrinkShopListActivity.class);
        intent.putExtra("KEY_ID", depotId);
        intent.putParcelableArrayListExtra("KEY_LIST", depots);
        intent.putExtra("KEY_VALUE", 0);
        DrinkShopListActivity activity = Robolectric.buildActivity(DrinkShopListActivity.class, intent).setup().get();
        Wait.until(() -> true);
        return activity;
    }

    /** The names of the products a list of product ids shows. */
    public static List<String> names(DrinkShopListActivity activity, View list) {
        List<String> names = new ArrayList<>();
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) ((BaseRecyclerView) list).getAdapter();
        for (Object id : adapter.getItems() == null ? new ArrayList<>() : adapter.getItems()) {
            names.add(activity.getViewModel().getProductInfo((Long) id).name);
        }
        return names;
    }

    static void waitFor(DrinkShopListActivity activity, String... names) {
        // The list is looked up once, so every poll reads the same view.
        View list = activity.findViewById(com.biz.http.R.id.list);
        try {
            Wait.until(() -> names(activity, list).equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(names), names(activity, list));
        }
    }

    @Test
    public void theShopsSortCategoryAndFilterPanelsNarrowItsProducts() {
        DrinkShopListActivity activity = openShop(1, "春熙路店");
        // The shop's nine products, in the server's default order.
        waitFor(activity, "泸州老窖 头曲 500ml", "五粮春 45度 500ml", "青岛啤酒 纯生 500ml", "雪花啤酒 清爽 500ml",
                "农夫山泉 550ml", "红牛 维生素功能饮料 250ml", "酒鬼花生 150g", "麻辣牛肉干 100g", "长城 干红 187ml");
        View bar = activity.findViewById(R.id.layout_filter);
        View panels = activity.findViewById(R.id.container);

        // Each step opens a panel by its label on the bar and picks an entry in the shared
        // container. Picking a category replaces the bar's label with that category's name, which
        // is why a later step clicks 啤酒 to reopen it.
        click(bar, activity.getString(R.string.text_all_category));
        click(panels, "啤酒");
        waitFor(activity, "青岛啤酒 纯生 500ml", "雪花啤酒 清爽 500ml");

        // Sorting by price from low to high, inside the beer category, swaps the two beers.
        click(bar, activity.getString(R.string.text_comprehensive_rank));
        click(panels, activity.getString(R.string.text_sort_price_low_to_high));
        waitFor(activity, "雪花啤酒 清爽 500ml", "青岛啤酒 纯生 500ml");

        // The category goes back to all; the filter panel then caps the price at 20 and ticks one
        // tag. The beers stay in low-to-high order, so the earlier sort still applies alongside
        // the filter.
        click(bar, "啤酒");
        click(panels, activity.getString(R.string.text_all_category));
        click(bar, activity.getString(R.string.text_filter));
        ((EditText) panels.findViewById(R.id.edit_end)).setText("20");
        click(panels, "朋友聚会");
        waitFor(activity, "雪花啤酒 清爽 500ml", "青岛啤酒 纯生 500ml", "酒鬼花生 150g");
    }

    @Test
    public void aDepotTheServerDoesNotKnowShowsItsRefusal() {
        // The server does not know depot 99; its refusal text is shown as the message of a dialog.
        openShop(99, "无此店");
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("门店不存在", message.getText().toString());
    }
}
