package com.b2c1919.app.ui.cart;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.dao.OrderCartBean;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RecommendModel;
import com.b2c1919.app.model.entity.RecommendTypeEnum;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A promotion's H5 page, opened by the URL router in WebViewActivity, carries add-to-cart
 * links; following one puts the product in the local cart (and tells the server) instead of
 * leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAddToCartTest {
    @Before
    public void setUp() {
        StubServer.start();
        UserModel.login("13800000000", "123456").toBlocking().single();
        OrderCartModel.clearCart().toBlocking().single();
    }

    @Test
    public void anAddToCartLinkOnAPromotionPagePutsTheProductInTheCart() throws Exception {
        String page = "http://localhost:18919/h5/promo/2.do";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).setData(Uri.parse(page))).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.frame_holder)).getChildAt(0);
        // the page's second product (雪花啤酒, id 10) and its link, as the user taps it
        Matcher link = Pattern.compile("href=\"([^\"]*addShopCart[^\"]*)\"").matcher(read(page));
        link.find();
        link.find();
        String url = new URL(new URL(page), link.group(1).replace("&amp;", "&")).toString();

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        Wait.until(() -> activity.getString(R.string.text_toast_add_shopping_cart_success).equals(ShadowToast.getTextOfLatestToast()));

        OrderCartBean bean = OrderCartModel.getCart(10).toBlocking().single();
        assertEquals(1, (int) bean.getCount());
        assertEquals("promo-2", bean.getTag());
        // the server hears of the addition on its own call: the cart's recommendations leave it out
        Wait.until(() -> {
            for (ProductInfo p : RecommendModel.recommend(0, RecommendTypeEnum.cart).toBlocking().single().data.items) {
                if (p.id == 10) {
                    return false;
                }
            }
            return true;
        });
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
