package com.b2c1919.app.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.ProductModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6.1, J6.2, J6.5–J6.9, J6.12: a mall product's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @Before
    public void startServer() {
        StubServer.start();
    }

    static ProductDetailActivity open(Intent intent) {
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Wait.until(() -> activity.getSupportFragmentManager().getFragments().size() > 0
                && activity.findViewById(R.id.tv_name) != null && text(activity, R.id.tv_name).length() > 0);
        return activity;
    }

    static ProductDetailActivity open(long id) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("KEY_ID", id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Wait.until(() -> true);
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String fetch(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static void login() {
        assertTrue(UserModel.login("13800000000", "123456").toBlocking().single().isOk());
    }

    @Test
    public void theDetailShowsTheProduct() {
        ProductDetailActivity activity = open(1);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DetailShopFragment);
        assertEquals("五粮液 52度 500ml", text(activity, R.id.tv_name));
        assertEquals("￥1099.00", text(activity, R.id.tv_new_price));
        assertEquals("库存50件", text(activity, R.id.tv_tag_product_stock));
    }

    @Test
    public void aPromotionOpensItsPageAndAHotProductItsDetail() {
        ProductDetailActivity activity = open(1);
        ((ViewGroup) activity.findViewById(R.id.sale_container)).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(fetch(page.getDataString()).contains("白酒专场"));

        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager_hot_product)).getChildAt(0);
        grid = (ViewGroup) ((ViewGroup) grid).getChildAt(0);
        grid.getChildAt(0).performClick();
        Intent hot = shadowOf(activity).getNextStartedActivity();
        assertEquals(3L, hot.getLongExtra("KEY_ID", 0));
    }

    @Test
    public void addingToTheCartKeepsTheCountAndShowsTheBadge() {
        login();
        ProductDetailActivity activity = open(3);
        click(activity, R.id.btn_add_shopping_cart);
        Wait.until(() -> OrderCartModel.getCart(3L).toBlocking().single().getCount() == 1);
        Wait.until(() -> activity.findViewById(R.id.text_unread).getVisibility() == View.VISIBLE);
        assertEquals("已成功加入购物车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingNowOpensThePreviewWithTheProduct() {
        login();
        ProductDetailActivity activity = open(1);
        click(activity, R.id.btn_add);
        click(activity, R.id.btn_buy);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDrinkPreviewNewFragment.class, preview.getSerializableExtra("KEY_FRAGMENT"));
        ArrayList<ProductInfo> list = preview.getParcelableArrayListExtra("KEY_LIST");
        assertEquals(1L, list.get(0).id);
        assertEquals(2, list.get(0).count);
    }

    @Test
    public void theCollectIconFavoursTheProductAndTakesItOut() throws InterruptedException {
        login();
        ProductDetailActivity activity = open(2);
        click(activity, R.id.tv_save);
        Wait.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ProductModel.getProductDetail(2).toBlocking().single().data.userFavourite);
        Thread.sleep(RxUtil.CLICK_MS);   // a second tap, not a double tap
        activity.findViewById(R.id.tv_save).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(ProductModel.getProductDetail(2).toBlocking().single().data.userFavourite);
    }

    @Test
    public void theShareSheetCopiesTheLinkOrHandsItToTheSystemSheet() {
        ProductDetailActivity activity = open(1);
        share(activity, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(fetch(url).contains("五粮液 52度 500ml"));

        share(activity, "微信好友");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
    }

    private static void share(ProductDetailActivity activity, String target) {
        activity.findViewById(0).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(target).performClick();
    }

    @Test
    public void theCartIconOpensTheCartTab() {
        ProductDetailActivity activity = open(1);
        click(activity, R.id.shopping_cart_container);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("b2c1919://app.shop.example/b2c1919/tab?index=cart", tab.getDataString());
        assertTrue(activity.isFinishing());
    }
}
