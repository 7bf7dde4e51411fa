/*
 * Tests the cart sheet of depot 1's shop against the stub server, logged in and with that depot's
 * cart emptied before each test. Each test seeds the cart through DrinkOrderCartModel, opens the
 * shop as a depot card would, and opens the sheet from the cart bar. bar and sheet return the
 * visible texts of the bottom bar and the cart fragment. row climbs from a matching text to its
 * list row, and dialogMessage reads the latest dialog. The tests cover changing counts and
 * checking out to the order preview, clearing through the confirm dialog, and refusing a limited
 * drink above its limit at checkout.
 */
package com.b2c1919.app.ui.drink.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.DrinkOrderCartModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.baidu.location.BDLocation;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.b2c1919.app.ui.search.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The depot (quick-delivery) cart of 春熙路店 (depot 1): 青岛纯生 (id 14, ￥7.50, 120 in stock),
 * 农夫山泉 550ml (id 16, ￥2.00), 五粮春 (id 13, 6 in stock, 2 an order).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DrinkCartTest {
    /**
     * Set by openShop, which must run before bar, sheet or row.
     */
    private DrinkShopListActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UserModel.login("13800000000", "123456").toBlocking().single();
        // Starts every test with an empty depot-1 cart, so the counts and totals below come only
        // from that test's own inCart calls.
        DrinkOrderCartModel.clearCart(1).toBlocking().single();
    }

    private static void inCart(long productId, int count) throws InterruptedException {
        // Pauses 2 ms so consecutive seeded entries don't share a millisecond. The first test's
        // sheet lists the later-added product (16) first.
        Thread.sleep(2);
        // Sets an absolute count for the product in depot 1's cart and blocks until the call
        // returns.
        DrinkOrderCartModel.setCart(1, productId, count, null).toBlocking().single();
    }

    /** The depot's shop as a depot card opens it (DrinkShopListActivity.launch). */
    private void openShop() {
        DepotInfo depot = new DepotInfo();
        depot.depotId = 1;
        depot.depotName = "春熙路店";
        ArrayList<DepotInfo> depots = new ArrayList<>();
        depots.add(depot);
        BDLocation location = new BDLocation();
        location.setLatitude(30.657);
        location.setLongitude(104.081);
        // KEY_ID is the depot id as a long, KEY_LIST the one-depot list, KEY_VALUE the index 0
        // into that list, and KEY_ADDRESS the location.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrinkShopListActivity.class)
                .putExtra("KEY_ID", 1L).putParcelableArrayListExtra("KEY_LIST", depots)
                .putExtra("KEY_VALUE", 0).putExtra("KEY_ADDRESS", location);
        activity = Robolectric.buildActivity(DrinkShopListActivity.class, intent).setup().get();
    }


    /** The cart bar's texts: badge, total, delivery time, checkout. */
    private List<String> bar() {
        return texts(activity.findViewById(R.id.layout_bottom));
    }

    private List<String> sheet() {
        // Returns an empty list while the cart fragment isn't added. This lets waits poll before
        // the sheet opens and after clearing removes it.
        return activity.getCartFragment().isAdded() ? texts(activity.getCartFragment().getView()) : new ArrayList<>();
    }

    /** Opens the depot's shop and its cart sheet from the cart bar. */
    private void openCartSheet(String shown) {
        openShop();
        // Waits for the delivery estimate in the bar, which shows the shop has loaded, before the
        // cart is clicked.
        Wait.until(() -> bar().contains("预计30分钟送达"));
        activity.findViewById(R.id.layout_cart).performClick();
        Wait.until(() -> sheet().contains(shown));
    }

    /** The sheet's row showing this product. */
    private View row(String name) {
        ArrayList<View> found = new ArrayList<>();
        activity.getCartFragment().getView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text matches and climbs until its parent is the list, so the
        // returned view is the whole row. With no match, found.get(0) throws
        // IndexOutOfBoundsException.
        View row = found.get(0);
        while (((View) row.getParent()).getId() != com.biz.http.R.id.list) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string before any dialog exists, so the polling equals check in the
        // refusal test never meets null.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theSheetChangesCountsAndChecksOutTheDepotsCart() throws Exception {
        inCart(14, 2);
        inCart(16, 3);
        openCartSheet("青岛啤酒 纯生 500ml");
        // The badge shows 5 items (2 + 3), and the total is 2 × 7.50 + 3 × 2.00 = 15.00 + 6.00 =
        // 21.00.
        assertEquals(Arrays.asList("5", "￥21.00", "预计30分钟送达", "去结算"), bar());

        row("青岛啤酒 纯生 500ml").findViewById(R.id.btn_add).performClick();
        // One more 纯生 makes 3 × 7.50 + 6.00 = 28.50.
        Wait.until(() -> bar().contains("￥28.50"));
        row("农夫山泉 550ml").findViewById(R.id.btn_min).performClick();
        // One less water makes 22.50 + 2 × 2.00 = 26.50.
        Wait.until(() -> bar().contains("￥26.50"));
        assertEquals(Arrays.asList("购物车", "清空", "农夫山泉 550ml", "￥2.00", "2", "青岛啤酒 纯生 500ml", "￥7.50", "3"), sheet());

        activity.findViewById(R.id.btn_sum).performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentParentActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(OrderDrinkPreviewFragment.class, preview.getSerializableExtra("KEY_FRAGMENT"));
        assertEquals(1L, preview.getLongExtra("KEY_ID", 0));
        // The preview receives both products with their changed counts: 3 of id 14 and 2 of id 16.
        List<DrinkProductInfo> items = (List<DrinkProductInfo>) preview.getSerializableExtra("KEY_LIST");
        assertEquals(2, items.size());
        for (DrinkProductInfo item : items) {
            assertEquals(item.id == 14 ? 3 : 2, item.count);
        }
        // Building the host from the checkout intent shows the preview fragment as its first
        // fragment.
        FragmentParentActivity next = Robolectric.buildActivity(FragmentParentActivity.class, preview).setup().get();
        assertTrue(next.getSupportFragmentManager().getFragments().get(0) instanceof OrderDrinkPreviewFragment);
    }

    @Test
    public void clearingEmptiesTheDepotsCart() throws Exception {
        inCart(14, 2);
        openCartSheet("青岛啤酒 纯生 500ml");

        activity.findViewById(R.id.btn_clear_all).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog removes the sheet. The server's count for depot 1 is then 0 and
        // the bar total is 0.00.
        Wait.until(() -> !activity.getCartFragment().isAdded());

        assertEquals(0, (int) DrinkOrderCartModel.getCartCount(1).toBlocking().single());
        assertTrue(bar().contains("￥0.00"));
    }

    @Test
    public void aLimitedDrinkAboveItsLimitIsRefusedAtCheckout() throws Exception {
        // Three are within the 6 in stock but above the limit of 2 an order, so only the limit can
        // refuse them.
        inCart(13, 3);
        openCartSheet("五粮春 45度 500ml");

        activity.findViewById(R.id.btn_sum).performClick();
        Wait.until(() -> dialogMessage().equals("五粮春 45度 500ml每单限购2件"));
        // The refusal starts no activity, so no order preview opens.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
