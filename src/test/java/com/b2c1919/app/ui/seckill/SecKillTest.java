/*
 * Covers seckill under Robolectric, with tab hosts shadowed by ShadowRealTabHost. The seckill page
 * is opened from the intent that MainActivityTest reports for the mall home's link. A seckill
 * product's detail is opened through ProductDetailTest's open, using the same extras the session
 * row starts with. Tests check the session tabs, and a running session's product row together with
 * the detail intent it starts. They also check the preview intent that buying starts, with its
 * price and count, and the per-order limit dialog. A final test checks that a deep-linked seckill
 * product opens for a logged-in user without an error dialog.
 */
package com.b2c1919.app.ui.seckill;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.b2c1919.app.ShadowRealTabHost;
import com.b2c1919.app.Wait;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.home.MainActivityTest;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;
import com.b2c1919.app.ui.product.DetailSecKillFragment;
import com.b2c1919.app.ui.product.ProductDetailActivity;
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

import stubserver.StubServer;

import static com.b2c1919.app.ui.product.ProductDetailTest.click;
import static com.b2c1919.app.ui.product.ProductDetailTest.dialogMessage;
import static com.b2c1919.app.ui.product.ProductDetailTest.login;
import static com.b2c1919.app.ui.product.ProductDetailTest.open;
import static com.b2c1919.app.ui.product.ProductDetailTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seckill sessions (the seed's all-day session runs whenever a test runs), their
 * products, and buying one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class SecKillTest {
    @Before
    public void startServer() {
        // Each test starts from the server's seed, in which the all-day session is running.
        StubServer.start();
    }

    /** The seckill page as the mall home's link opens it, once its sessions are shown. */
    private static SecKillActivity openSecKill() throws Exception {
        // The intent is the one that tapping the link on the mall home produces, so the page opens
        // with whatever extras that link adds.
        Intent intent = MainActivityTest.tapHomeLink("b2c1919://app.shop.example/b2c1919/seckill", SecKillActivity.class);
        SecKillActivity activity = Robolectric.buildActivity(SecKillActivity.class, intent).setup().get();
        // Sessions load after setup, and callers read the tabs, so the helper waits until at least
        // one tab exists.
        Wait.until(() -> ((TabLayout) activity.findViewById(R.id.tab)).getTabCount() > 0);
        return activity;
    }

    /** The detail of the all-day session's product, as its row opens it. */
    private static ProductDetailActivity openSecKillProduct() {
        // These are the same extras the session row's button starts the detail with, as the row
        // test below checks: KEY_ID 11 and KEY_KILL true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("KEY_ID", 11L).putExtra("KEY_KILL", true);
        return open(intent, "每人限购5件");
    }

    @Test
    public void theSessionsShowAsTabs() throws Exception {
        SecKillActivity activity = openSecKill();
        TabLayout tabs = activity.findViewById(R.id.tab);
        // The seed has four sessions, and the first one starts at midnight.
        assertEquals(4, tabs.getTabCount());
        View first = tabs.getTabAt(0).getCustomView();
        assertTrue(withText(first, "00:00") != null);
        // running; "已开始" when a later session runs too
        assertTrue(withText(first, "进行中") != null || withText(first, "已开始") != null);
    }

    @Test
    public void aRunningSessionListsItsProductsAndOpensOne() throws Exception {
        SecKillActivity activity = openSecKill();
        // The first fragment holds the running session's product list. Its rows arrive after the
        // sessions load, hence the wait for the product's name.
        View page = ((SecKillFragment) activity.getSupportFragmentManager().getFragments().get(0)).getView();
        Wait.until(() -> withText(page, "农夫山泉 550ml×24") != null);
        assertTrue(withText(page, "已抢10件") != null && withText(page, "正在秒杀") != null);
        // The buy button starts the detail with the product's id and the seckill flag, the extras
        // that openSecKillProduct also builds.
        withText(page, "马上抢").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(11L, detail.getLongExtra("KEY_ID", 0));
        assertTrue(detail.getBooleanExtra("KEY_KILL", false));
    }

    @Test
    public void buyingASeckillProductOpensTheSeckillPreview() {
        login();
        ProductDetailActivity activity = openSecKillProduct();
        // With the seckill flag set, the detail's first fragment is DetailSecKillFragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DetailSecKillFragment);
        assertEquals("￥29.00", ((TextView) activity.findViewById(R.id.tv_new_price)).getText().toString());
        click(activity, R.id.btn_kill);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderShopPreviewNewFragment.class, preview.getSerializableExtra("KEY_FRAGMENT"));
        assertTrue(preview.getBooleanExtra("KEY_KILL", false));
        ArrayList<ProductInfo> list = preview.getParcelableArrayListExtra("KEY_LIST");
        // The price in the list is in cents, so the 29.00 shown on the page is 2900 here. The
        // count is 1 because the test never changes the count field.
        assertEquals(2900, list.get(0).finalPrice);
        assertEquals(1, list.get(0).count);
    }

    @Test
    public void oneOrderTakesNoMoreThanTheSessionsLimit() {
        login();
        ProductDetailActivity activity = openSecKillProduct();
        ((TextView) activity.findViewById(R.id.edit_count)).setText("6");
        // Six is one more than the limit of five the page shows, so the buy click must bring up
        // the limit dialog.
        click(activity, R.id.btn_kill);
        assertEquals("秒杀商品每人最多购买5件", dialogMessage());
    }

    @Test
    public void aLinkedSecKillProductOpensForALoggedInUser() {
        login();
        // The deep link carries the id in its query rather than as KEY_ID. The class is set so the
        // intent goes straight to the detail activity, with KEY_KILL added alongside.
        Intent link = new Intent("1919.intent.action.VIEW", Uri.parse("b2c1919://app.shop.example/b2c1919/product/detail?id=11"))
                .setClass(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("KEY_KILL", true);
        open(link, "每人限购5件");
        Wait.until(() -> true);
        assertNull(ShadowDialog.getLatestDialog());   // no error dialog that closes the page
    }
}
