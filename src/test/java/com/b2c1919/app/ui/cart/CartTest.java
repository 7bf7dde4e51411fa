/*
 * Drives the mall cart tab of MainActivity against StubServer for one logged-in user, depot and
 * province. Each test fills the local cart with inCart, opens the tab by deep link and waits for a
 * given text, then finds rows by product name and taps their buttons. The list puts a product
 * under the depot while its stock lasts and under the province for the rest, and lists products
 * that cannot be had last. Totals, checkout and deletion work on the ticked rows. Results are read
 * from the screen, the local cart, the next started activity and the server's cart
 * recommendations.
 */
package com.b2c1919.app.ui.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.CartModel;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RecommendModel;
import com.b2c1919.app.model.entity.RecommendTypeEnum;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.home.MainActivity;
import com.biz.http.HomeLocationCache;
import com.biz.util.Lists;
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
import unnamed.MainTab;

import static com.b2c1919.app.ui.search.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall cart tab: user 13800000000 in 四川 at the 春熙路店 depot (id 1), which holds 6 of
 * 五粮液 500ml (id 1, ￥1099) and 10 of 泸州老窖特曲 (id 3, ￥328); 国窖1573 (id 4) is out of stock
 * in the province, 张裕 2018 (id 6) is off the shelves, 轩尼诗 (id 8) is limited to 2 an order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CartTest {
    /**
     * Set by openCart; every helper below reads its views from it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        UserModel.login("13800000000", "123456").toBlocking().single();
        // The depot and province whose names head the cart's two groups.
        HomeLocationCache.getInstance().setDepot(1, "春熙路店");
        HomeLocationCache.getInstance().setDeliveryProvince(23, "四川");
        // Empties the local cart so rows from earlier tests don't show in this test's list.
        OrderCartModel.clearCart().toBlocking().single();
    }

    /** Puts a product in the local cart, as the product page does (rows a tick apart). */
    private static void inCart(long productId, int count) throws InterruptedException {
        // A tick apart so each product gets its own row id, as in CartStoreTest.
        Thread.sleep(2);
        OrderCartModel.setCart(productId, count).toBlocking().single();
    }

    /** The cart tab as product pages open it (openTab), once the cart has loaded. */
    private void openCart(String shown) {
        // Opens MainActivity the way a cart link does, with the tab index in the query.
        Intent intent = new Intent("1919.intent.action.VIEW", Uri.parse("b2c1919://app.shop.example/b2c1919/tab?index=" + MainTab.cart))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The cart loads after setup returns, so wait for a text only the loaded list shows.
        Wait.until(() -> texts(list()).contains(shown));
    }

    private View list() {
        // The list's id comes from the library's R, not the app's.
        return activity.findViewById(com.biz.http.R.id.list);
    }


    /** The nth cart row (from 0) showing this product. */
    private View row(String name, int nth) {
        List<View> titles = new ArrayList<>();
        // findViewsWithText needs an ArrayList<View>, hence the raw cast. Matches come in
        // traversal order, so in the first test nth 0 of 五粮液 is the depot row and nth 1 is the
        // province row.
        list().findViewsWithText((ArrayList<View>) (List) titles, name, View.FIND_VIEWS_WITH_TEXT);
        View row = titles.get(nth);
        // Climbs to the child of item_product_container: the whole row, holding the count, buttons
        // and checkbox.
        while (((View) row.getParent()).getId() != R.id.item_product_container) {
            row = (View) row.getParent();
        }
        return row;
    }

    private void tap(View v) {
        v.performClick();
        Wait.until(() -> true);
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.tv_total)).getText().toString();
    }

    /**
     * Clicks the positive button of the latest dialog, which must be an AlertDialog such as the
     * delete confirmation.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been shown, so it can be polled before the
        // dialog exists.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static List<Long> recommendedForCart() {
        List<Long> ids = new ArrayList<>();
        // Cart recommendations from the server for page 0. Products the server holds in the cart
        // are expected to be left out.
        for (ProductInfo p : RecommendModel.recommend(0, RecommendTypeEnum.cart).toBlocking().single().data.items) {
            ids.add(p.id);
        }
        return ids;
    }

    @Test
    public void theCartShowsTheDepotsPartTheProvincesPartAndWhatCannotBeHad() throws Exception {
        // 8 of product 1 against 6 at the depot splits as 6 in the depot group and 2 in the
        // province group. 2 of product 3 fit in the depot's 10.
        inCart(1, 8);
        inCart(3, 2);
        inCart(4, 1);
        inCart(6, 1);
        openCart("国窖1573 52度 500ml");

        // The depot group comes first, then the province group, then the off-shelf and
        // out-of-stock products under their labels.
        assertEquals(Arrays.asList("春熙路店", "门店配送，预计1小时内送达",
                "泸州老窖 特曲 52度 500ml", "￥328.00", "2",
                "五粮液 52度 500ml", "￥1099.00", "6",
                "四川发货", "仓库发货，预计2-5天送达",
                "五粮液 52度 500ml", "￥1099.00", "2",
                "已下架", "张裕 解百纳 干红 750ml 2018年", "1",
                "无货", "国窖1573 52度 500ml", "1"), texts(list()));
    }

    @Test
    public void plusAddsOneToTheRowAndTheLocalCart() throws Exception {
        inCart(3, 2);
        openCart("泸州老窖 特曲 52度 500ml");

        // Plus raises the count from 2 to 3 on screen and in the local cart.
        tap(row("泸州老窖 特曲 52度 500ml", 0).findViewById(R.id.btn_add));
        Wait.until(() -> texts(row("泸州老窖 特曲 52度 500ml", 0)).contains("3"));
        assertEquals(3, (int) OrderCartModel.getCart(3).toBlocking().single().getCount());
    }

    @Test
    public void aCountTypedAboveTheDepotsStockIsSplitWithTheProvince() throws Exception {
        inCart(3, 2);
        openCart("泸州老窖 特曲 52度 500ml");

        // Tapping the count opens the count dialog.
        tap(row("泸州老窖 特曲 52度 500ml", 0).findViewById(R.id.tv_count));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_count)).setText("12");
        tap(dialog.findViewById(R.id.confirm));
        // Typing 12 against a depot stock of 10 makes a province group appear.
        Wait.until(() -> texts(list()).contains("四川发货"));

        assertEquals("门店库存不足，超出的数量将由仓库发货，送达时间会有所延长。", dialogMessage());
        // The local cart keeps one count of 12; only the list splits it into 10 and 2.
        assertEquals(12, (int) OrderCartModel.getCart(3).toBlocking().single().getCount());
        assertEquals(Arrays.asList("春熙路店", "门店配送，预计1小时内送达", "泸州老窖 特曲 52度 500ml", "￥328.00", "10",
                "四川发货", "仓库发货，预计2-5天送达", "泸州老窖 特曲 52度 500ml", "￥328.00", "2"), texts(list()));
    }

    @Test
    public void selectingAllTotalsTheDepotAndProvincePartsAndUntickingARowTakesItOff() throws Exception {
        inCart(1, 8);
        inCart(3, 2);
        inCart(4, 1);
        openCart("国窖1573 52度 500ml");

        // Ticks every row. The out-of-stock product adds nothing to the total.
        tap(activity.findViewById(R.id.checkbox_all));
        assertEquals("合计：￥9448.00", total());   // 2 x 328 + 6 x 1099 + 2 x 1099

        tap(row("五粮液 52度 500ml", 1).findViewById(R.id.layout_checkbox));
        // Unticking the province 五粮液 row takes off 2 × 1099: 9448 − 2198 = 7250.
        assertEquals("合计：￥7250.00", total());
    }

    @Test
    public void editModeDeletesTheTickedRowsHereAndOnTheServer() throws Exception {
        inCart(3, 2);
        inCart(9, 1);
        // Tells the server that products 3 and 9 are in the cart, so 9 drops out of its
        // recommendations.
        CartModel.addEvent(Lists.newArrayList(3L, 9L)).toBlocking().single();
        assertFalse(recommendedForCart().contains(9L));
        openCart("青岛啤酒 经典 500ml×12");

        // The toolbar's view with id 0 switches to edit mode, where btn_del reads 删除.
        tap(activity.findViewById(R.id.toolbar).findViewById(0));
        assertEquals("删除", ((TextView) activity.findViewById(R.id.btn_del)).getText().toString());
        tap(row("青岛啤酒 经典 500ml×12", 0).findViewById(R.id.layout_checkbox));
        tap(activity.findViewById(R.id.btn_del));
        // Confirms the delete dialog.
        confirm();
        Wait.until(() -> !texts(list()).contains("青岛啤酒 经典 500ml×12"));

        assertTrue(texts(list()).contains("泸州老窖 特曲 52度 500ml"));
        // Only product 3 remains in the local cart.
        assertEquals(Arrays.asList(3L), OrderCartModel.getCartIds().toBlocking().single());
        // The server hears of the deletion on its own call, so poll until 9 is recommended again.
        Wait.until(() -> recommendedForCart().contains(9L));
    }

    @Test
    public void checkingOutOpensThePreviewWithTheTickedItems() throws Exception {
        inCart(1, 8);
        inCart(3, 2);
        inCart(4, 1);
        openCart("国窖1573 52度 500ml");

        // Outside edit mode btn_del checks out; here it is pressed with two rows ticked.
        tap(row("泸州老窖 特曲 52度 500ml", 0).findViewById(R.id.layout_checkbox));
        tap(row("五粮液 52度 500ml", 1).findViewById(R.id.layout_checkbox));
        tap(activity.findViewById(R.id.btn_del));

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentParentActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(OrderDrinkPreviewNewFragment.class, preview.getSerializableExtra("KEY_FRAGMENT"));
        List<ProductInfo> items = (List<ProductInfo>) preview.getSerializableExtra("KEY_LIST");
        assertEquals(2, items.size());
        assertEquals("泸州老窖 特曲 52度 500ml", items.get(0).name);
        assertEquals(2, items.get(0).count);
        assertEquals("五粮液 52度 500ml", items.get(1).name);
        // The province row's 2 travels as areaCount, while the depot row's 2 travels as count.
        assertEquals(2, items.get(1).areaCount);
        // Starting the intent shows the preview fragment in the new activity.
        FragmentParentActivity next = Robolectric.buildActivity(FragmentParentActivity.class, preview).setup().get();
        assertTrue(next.getSupportFragmentManager().getFragments().get(0) instanceof OrderDrinkPreviewNewFragment);
    }

    @Test
    public void aLimitedProductAboveItsLimitIsRefusedByTheServer() throws Exception {
        // 3 of product 8, which is above its limit of 2.
        inCart(8, 3);
        openCart("轩尼诗 VSOP 700ml");

        tap(activity.findViewById(R.id.checkbox_all));
        tap(activity.findViewById(R.id.btn_del));
        // The server's refusal shows as a dialog, and no activity is started.
        Wait.until(() -> dialogMessage().equals("轩尼诗 VSOP 700ml每单限购2件"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyCartRecommendsBestSellersAndLeadsToTheCategories() {
        // With the cart empty, the list shows the empty notice and the recommendations.
        openCart("为你推荐");

        List<String> texts = texts(list());
        assertTrue(texts.contains("购物车还是空的"));
        // The first recommended product follows the 为你推荐 header.
        assertEquals("农夫山泉 550ml×24", texts.get(texts.indexOf("为你推荐") + 1));

        // The empty view's button switches MainActivity to the category tab.
        tap(list().findViewById(com.biz.http.R.id.btn_empty));
        assertEquals(MainTab.category.ordinal(), activity.getTabHost().getCurrentTab());
    }
}
