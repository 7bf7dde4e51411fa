/*
 * Tests the depot shop list as it is reached from the quick-delivery home, with the stub server
 * running and fine location granted. The @Before opens DrinkActivity, waits for its three depot
 * cards and taps the first card's circle view. It then builds the shop from the intent that tap
 * started, so each test begins in the nearest depot's shop. The tests read the shop header and
 * rows, switch depots through the popup the header keeps as its tag, and add a limited drink past
 * its limit. The time property set for the stub server is cleared after each test.
 */
package com.b2c1919.app.ui.drink;

import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;
import com.b2c1919.app.ui.home.drink.DrinkActivity;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.b2c1919.app.ui.search.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrinkShopTest {
    private DrinkShopListActivity shop;
    private RecyclerView list;

    @Before
    public void openTheNearestDepotsShop() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // This is a JVM-wide system property, so end clears it to keep it out of later tests.
        System.setProperty("stubserver.time", "12:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrinkActivity.class).putExtra("KEY_BOOLEAN", true);
        DrinkActivity home = Robolectric.buildActivity(DrinkActivity.class, intent).setup().get();
        RecyclerView cards = home.findViewById(R.id.viewpager);
        // Waits until card 0 is laid out and the adapter holds exactly three cards, because the
        // click below reads card 0's view.
        Wait.until(() -> cards.getLayoutManager().findViewByPosition(0) != null && cards.getAdapter().getItemCount() == 3);
        // Drops earlier started intents, so the getNextStartedActivity call below returns the one
        // the card click starts.
        shadowOf(home).clearNextStartedActivities();
        cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.circleview).performClick();
        Wait.until(() -> true);

        shop = Robolectric.buildActivity(DrinkShopListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The list's id comes from com.biz.http's R, and SuperRecyclerView wraps the RecyclerView
        // that row reads.
        list = ((SuperRecyclerView) shop.findViewById(com.biz.http.R.id.list)).getRecyclerView();
        // Waits for both adapter items and laid-out children, because row searches children only.
        Wait.until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
    }

    @After
    public void end() {
        System.clearProperty("stubserver.time");
    }

    /**
     * Searches only child views the list has laid out, not every adapter item. A drink scrolled
     * out of view is reported as not listed.
     */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void aDepotsShopListsItsDrinks() {
        assertEquals("天府广场店", ((TextView) shop.findViewById(R.id.title_shop)).getText().toString());
        assertEquals("送至：天府广场附近", ((TextView) shop.findViewById(R.id.title)).getText().toString());
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("￥99.00", ((TextView) row("泸州老窖 头曲").findViewById(R.id.tv_price)).getText().toString());
        // At the first depot 雪花啤酒 清爽 is masked. After switching to the second depot, the test
        // below waits for the same mask to go.
        assertEquals(View.VISIBLE, row("雪花啤酒 清爽").findViewById(R.id.tv_mask).getVisibility());
    }

    @Test
    public void anotherOpenDepotCanBeChosenInTheShop() {
        // The popup is read from the tag of title_shop's parent after that parent is clicked.
        View toggle = (View) shop.findViewById(R.id.title_shop).getParent();
        toggle.performClick();
        ListPopupWindow depots = (ListPopupWindow) toggle.getTag();
        assertTrue(depots.isShowing());
        // Item 1 is 春熙路店. The wait then holds until the list has reloaded with that depot's stock.
        depots.performItemClick(1);
        Wait.until(() -> row("雪花啤酒 清爽").findViewById(R.id.tv_mask).getVisibility() == View.GONE);

        assertEquals("春熙路店", ((TextView) shop.findViewById(R.id.title_shop)).getText().toString());
        assertEquals(9, list.getAdapter().getItemCount());
    }

    /** Adding in the shop stops at a drink's per-order limit (五粮春, 2 an order; 3 in stock here). */
    @Test
    public void aLimitedDrinkStopsAtItsLimit() throws Exception {
        // Adding to the cart needs a logged-in user.
        UserModel.login("13800000000", "123456").toBlocking().single();
        // Two adds, each waiting until the count shows 1 and then 2. It sleeps
        // RxUtil.CLICK_QUICK_MS between clicks so each click counts as a separate tap.
        for (String count : new String[]{"1", "2"}) {
            row("五粮春").findViewById(R.id.btn_add).performClick();
            Wait.until(() -> ((TextView) row("五粮春").findViewById(R.id.edit_count)).getText().toString().equals(count));
            Thread.sleep(RxUtil.CLICK_QUICK_MS);
        }
        // The third add would make 3, over the per-order limit of 2. The message appears and the
        // count stays at 2.
        row("五粮春").findViewById(R.id.btn_add).performClick();
        Wait.until(() -> texts(shop.getWindow().getDecorView()).contains("五粮春 45度 500ml每人限购2件"));
        assertEquals("2", ((TextView) row("五粮春").findViewById(R.id.edit_count)).getText().toString());
    }
}
