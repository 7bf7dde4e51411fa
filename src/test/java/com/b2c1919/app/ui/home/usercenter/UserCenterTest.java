/*
 * Robolectric tests of the user-centre tab of the main screen, which is reached through a
 * deep-link intent after a phone login. The @Before step logs in and starts MainActivity on that
 * tab. Each test then reads or taps the screen through the UserScreens helpers and checks the
 * screen that opens next.
 */
package com.b2c1919.app.ui.home.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.ui.home.MainActivity;
import com.b2c1919.app.ui.order.OrderActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.b2c1919.app.ui.webview.WebViewTest;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.b2c1919.app.ui.user.UserScreens.login;
import static com.b2c1919.app.ui.user.UserScreens.next;
import static com.b2c1919.app.ui.user.UserScreens.shown;
import static com.b2c1919.app.ui.user.UserScreens.start;
import static com.b2c1919.app.ui.user.UserScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "me" tab and the screens its rows open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UserCenterTest {
    /**
     * A fresh main screen for each test, already on the user-centre tab.
     */
    private MainActivity main;

    @Before
    public void openMeTab() {
        login("13800000000");
        // The query parameter index picks the home tab. The login runs first, so the profile that
        // the first test reads belongs to that account.
        main = start(new Intent("1919.intent.action.VIEW", Uri.parse("b2c1919://app.shop.example/b2c1919/tab?index=userCenter")));
    }

    @Test
    public void showsTheProfileAndRecommendedProducts() {
        shown(main, "张三");
        shown(main, "银卡会员");
        // The list's id comes from the com.biz.http resources, not the app's own R.
        RecyclerView list = ((SuperRecyclerView) main.findViewById(com.biz.http.R.id.list)).getRecyclerView();
        // Products have arrived once the adapter holds more items than its fixed header rows. The
        // loading is asynchronous, so the test waits for this.
        Wait.until(() -> list.getAdapter().getItemCount() > UserCenterAdapter.HEADER_COUNT);
    }

    @Test
    public void anOrderRowOpensTheOrderListOnItsTab() {
        tap(main, main.getString(R.string.text_wait_receive));
        OrderActivity orders = next();
        // The waiting-for-receipt row passes its tab to OrderActivity as the data URI's index
        // parameter, here 2.
        assertEquals("2", orders.getIntent().getData().getQueryParameter("index"));
    }

    @Test
    public void privilegesAndSharePagesOpenInTheWebView() throws Exception {
        tap(main, main.getString(R.string.text_my_right));
        WebViewActivity web = next();
        // The opened URL doubles as the failure message, so a wrong page shows what was opened.
        assertTrue(web.getIntent().getDataString(), web.getIntent().getDataString().contains("/h5/index/privilege.do"));
        assertTrue(WebViewTest.loadedPage(web).contains("张三，您是银卡会员：享专属折扣与生日礼遇"));
        // The later rows are tapped on main again, and each next() gives the web screen that this
        // tap started.
        tap(main, main.getString(R.string.text_share_wine));
        web = next();
        assertTrue(web.getIntent().getDataString().contains("/h5/index/shares.do"));
        tap(main, main.getString(R.string.text_kuaihe_lottery));
        web = next();
        assertTrue(web.getIntent().getDataString().contains("/h5/index/ticketwall.do"));
    }
}
