/*
 * Opens ProductPromotionActivity through a home-page link and through a deep link naming an
 * unknown promotion, and opens BrandActivity on its own. All of it runs against StubServer.
 * Screens load their data after setup, so each check first waits with Wait.until for the expected
 * text, found by withText. Started activities are read from the Robolectric shadow.
 */
package com.b2c1919.app.ui.brand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.b2c1919.app.ShadowRealTabHost;
import com.b2c1919.app.Wait;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.ui.home.MainActivityTest;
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

import stubserver.StubServer;

import static com.b2c1919.app.ui.product.ProductDetailTest.dialogMessage;
import static com.b2c1919.app.ui.product.ProductDetailTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A promotion's products by sale tag, and the brand screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    @Before
    public void startServer() {
        StubServer.start();
        InitModel.init().toBlocking().single();   // the launch keeps the sale tags
    }

    private static ProductPromotionActivity openPromotion(Intent intent) {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(ProductPromotionActivity.class, intent).setup().get();
    }

    @Test
    @Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
    public void aPromotionsProductsFilterBySaleTag() throws Exception {
        // The intent that the home page's promotion link starts.
        ProductPromotionActivity activity = openPromotion(
                MainActivityTest.tapHomeLink("b2c1919://app.shop.example/b2c1919/promotion", ProductPromotionActivity.class));
        View root = activity.getWindow().getDecorView();
        // Both the product list and the sale tags must have loaded before a tag is tapped.
        Wait.until(() -> withText(root, "五粮液 52度 250ml") != null && withText(root, "热卖") != null);
        GridView tags = activity.findViewById(R.id.gridview);
        // Clicks the 热卖 tag's cell in the tag grid.
        tags.performItemClick(withText(tags, "热卖"), 2, 2);
        // The 250ml product dropping out shows the filter has been applied, while 国窖1573 stays.
        Wait.until(() -> withText(root, "五粮液 52度 250ml") == null);
        assertNotNull(withText(root, "国窖1573 52度 500ml"));
        ((View) withText(root, "五粮液 52度 500ml").getParent()).performClick();   // the product's cell
        // The product cell opens the detail screen with product id 1 under KEY_ID.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("KEY_ID", 0));
    }

    @Test
    public void aPromotionThatIsOverShowsTheServersMessage() {
        // A promotion id the server does not know, given in the deep link's query.
        openPromotion(new Intent("1919.intent.action.VIEW", Uri.parse("b2c1919://app.shop.example/b2c1919/promotion?id=中秋节"))
                .setClass(RuntimeEnvironment.getApplication(), ProductPromotionActivity.class));
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        // The server's message is shown in a dialog.
        assertEquals("活动不存在或已结束", dialogMessage());
    }

    @Test
    public void theBrandScreenOpensByName() {
        // Started with no extras, the screen is expected to show the 品牌 title.
        Activity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
        assertNotNull(withText(activity.getWindow().getDecorView(), "品牌"));
    }
}
