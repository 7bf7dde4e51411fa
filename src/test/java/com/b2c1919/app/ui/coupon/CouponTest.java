/*
 * Robolectric tests that log in as a seeded user and open the coupon list through an implicit view
 * intent. The first test visits its three status tabs, taps an unused coupon to its detail and
 * uses it, which opens the main activity on a tab. The second test opens the claim fragment inside
 * FragmentParentActivity and loads the coupon centre's page before and after one claim through
 * UserModel. Afterwards the page and the model both report nothing left to claim. The statically
 * imported UserScreens helpers carry each step from one screen to the next.
 */
package com.b2c1919.app.ui.coupon;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.ui.coupon.fragment.GetCouponFragment;
import com.b2c1919.app.ui.coupon.list.CouponActivity;
import com.b2c1919.app.ui.coupon.list.CouponExpiredFragment;
import com.b2c1919.app.ui.coupon.list.CouponUnUsedFragment;
import com.b2c1919.app.ui.coupon.list.CouponUsedFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.home.MainActivity;
import com.b2c1919.app.ui.webview.WebViewTest;
import com.torrelin.eshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.b2c1919.app.ui.user.UserScreens.find;
import static com.b2c1919.app.ui.user.UserScreens.login;
import static com.b2c1919.app.ui.user.UserScreens.next;
import static com.b2c1919.app.ui.user.UserScreens.shown;
import static com.b2c1919.app.ui.user.UserScreens.start;
import static com.b2c1919.app.ui.user.UserScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My coupons by status, a coupon's detail and using it, and claiming coupons with
 * the coupon centre's page, as user 13500000015 of the seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CouponTest {
    /**
     * Scans the fragments the activity's manager currently holds and returns the view of the first
     * one of the given class. If no fragment of that class is attached, it fails the test with an
     * AssertionError naming the class.
     */
    private static View tab(CouponActivity coupons, Class<?> type) {
        for (Fragment tab : coupons.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return tab.getView();
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void listsCouponsByStatusAndUsesOneInItsShop() {
        login("13500000015");
        CouponActivity coupons = start(new Intent("1919.intent.action.VIEW", Uri.parse("mallapp://app.mall.example/mall/index/listCoupon.do")));
        ViewPager pager = coupons.findViewById(R.id.viewpager);
        // Tabs are visited from index 2 down to 0. Each wait looks the fragment up again on every
        // poll, so it passes only once the pager has attached that tab and its list shows the
        // text.
        pager.setCurrentItem(2);
        Wait.until(() -> find(tab(coupons, CouponExpiredFragment.class), "有效期至 2023-12-31") != null);
        pager.setCurrentItem(1);
        Wait.until(() -> find(tab(coupons, CouponUsedFragment.class), "全场通用") != null);
        pager.setCurrentItem(0);
        Wait.until(() -> find(tab(coupons, CouponUnUsedFragment.class), "快喝专享") != null);
        // 全场通用 appeared under the used tab, so the unused tab must not list it as well.
        assertNull(find(tab(coupons, CouponUnUsedFragment.class), "全场通用"));
        tap(coupons, "快喝专享");

        FragmentParentActivity detail = next();
        shown(detail, "满50元减5元");
        shown(detail, "使用范围:快喝专享");
        tap(detail, "立即使用");
        MainActivity shop = next();
        // Using a 快喝专享 coupon opens the main activity on the tab named by its data URI's index
        // parameter, here drink.
        assertEquals("drink", shop.getIntent().getData().getQueryParameter("index"));
    }

    @Test
    public void offersCouponsToClaimAndClaimsEachOnce() throws Exception {
        login("13500000015");
        FragmentParentActivity offer = start(new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", GetCouponFragment.class));
        shown(offer, "普通配送");
        // The claim button's label comes from resources, so the check follows whatever text
        // R.string.btn_get holds.
        shown(offer, offer.getString(R.string.btn_get));
        // the coupon centre's page, as the user centre opens it, lists what this user may claim
        String centre = offer.getString(R.string.api_init_master_head) + offer.getString(R.string.api_ticketwall);
        offer.startUrl(centre);
        assertTrue(WebViewTest.loadedPage(next()).contains("<ul><li>满300减30 普通配送</li></ul>"));
        // The single claim through the model must succeed. This is what empties the centre page on
        // the second load.
        assertTrue(UserModel.getCoupon().toBlocking().single().isOk());
        offer.startUrl(centre);
        assertTrue(WebViewTest.loadedPage(next()).contains("暂无可领取的优惠券"));
        // A second claim is refused with this message, and every coupon in the list then carries
        // isReceived.
        assertEquals("没有可领取的优惠券", UserModel.getCoupon().toBlocking().single().msg);
        for (CouponInfo coupon : UserModel.getCouponList().toBlocking().single().data.items) {
            assertTrue(coupon.isReceived);
        }
    }
}
