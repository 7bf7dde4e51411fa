/*
 * Robolectric tests of DrinkActivity's quick-delivery home, both NewDrinkFragment and the older
 * DrinkFragment, against StubServer. Before each test the server's clock is set to noon through
 * the stubserver.time property and location permission is granted. After each test that property
 * is cleared, along with the baidu.location coordinates some tests set. drinkHome and oldDrinkHome
 * return the fragment once its depot cards have indicators, and card scrolls the card pager to a
 * position and returns that card's view. The tests cover cards and map markers, the ticker,
 * opening a shop from an open or a closed depot, dragging the map, the daily promotion pop-up and
 * a city without the service.
 */
package com.b2c1919.app.ui.home.drink;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.ui.drink.cart.DrinkShopListActivity;
import com.b2c1919.app.ui.home.adv.FloatingAdvFragment;
import com.b2c1919.app.ui.user.message.MessageListActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.torrelin.eshop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrinkHomeTest {
    @Before
    public void start() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Noon falls inside the 08:30 - 22:00 hours the first card shows, so by default its depot
        // is open; one test moves the clock to 22:30.
        System.setProperty("stubserver.time", "12:00");
    }

    @After
    public void end() {
        // System properties are global to the JVM; without clearing them, later tests would
        // inherit this test's clock or position.
        System.clearProperty("stubserver.time");
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    /** The quick-delivery home as the mall's drink tab opens it; its depots' cards once shown. */
    static NewDrinkFragment drinkHome(DrinkActivity[] activity) {
        // Started with KEY_BOOLEAN true, as the mall's drink tab opens it. The activity goes into
        // the caller's array so the caller can read its started intents, and the fragment is found
        // by the tag NewDrinkFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrinkActivity.class).putExtra("KEY_BOOLEAN", true);
        activity[0] = Robolectric.buildActivity(DrinkActivity.class, intent).setup().get();
        NewDrinkFragment home = (NewDrinkFragment) activity[0].getSupportFragmentManager().findFragmentByTag("NewDrinkFragment");
        // Indicators exist only once the depots are loaded, so this waits for the server's answer.
        Wait.until(() -> home.drinkViewHolder.cardIndicators.size() > 0);
        return home;
    }

    /**
     * The layout manager returns null for positions that are not laid out, so the pager is
     * scrolled first and polled until the card at that position has a view.
     */
    static View card(DrinkViewHolder home, int position) {
        home.viewPager.scrollToPosition(position);
        Wait.until(() -> home.viewPager.getLayoutManager().findViewByPosition(position) != null);
        return home.viewPager.getLayoutManager().findViewByPosition(position);
    }

    /** The old drink home put into the quick-delivery home's frame at the app's start. */
    static DrinkFragment oldDrinkHome(DrinkActivity activity) {
        DrinkFragment home = DrinkFragment.newInstance();
        // commitNow attaches the fragment at once, so its view holder exists before the wait.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_holder, home).commitNow();
        Wait.until(() -> home.viewHolder.cardIndicators.size() > 0);
        return home;
    }

    @Test
    public void theDepotsNearMeShowAsCardsOnTheMap() {
        NewDrinkFragment home = drinkHome(new DrinkActivity[1]);

        // The address line names the place near the located position. Each of the three depots
        // gets a card, an indicator and a marker overlay on the map.
        assertEquals("天府广场附近", home.drinkViewHolder.addressText.getText().toString());
        assertEquals(3, home.drinkViewHolder.cardAdapter.getItemCount());
        assertEquals(3, home.drinkViewHolder.cardIndicators.size());
        assertEquals(3, home.drinkViewHolder.depotMarkerManager.getOverlays().size());
        // Only the end of the first card's title is checked: a space followed by the depot's name.
        assertTrue(((TextView) card(home.drinkViewHolder, 0).findViewById(R.id.title)).getText().toString().endsWith(" 天府广场店"));
        assertEquals("成都市锦江区春熙路88号", ((TextView) card(home.drinkViewHolder, 1).findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void theTickerOpensTheMessageCentre() {
        // The start-up data is loaded first in this test only.
        InitModel.init().toBlocking().single();
        DrinkActivity[] activity = new DrinkActivity[1];
        NewDrinkFragment home = drinkHome(activity);

        assertTrue(((View) home.drinkViewHolder.noteScrollView.getParent()).isShown());
        home.drinkViewHolder.noteScrollView.performClick();
        Wait.until(() -> true);
        // Intents without a component, such as implicit ones, are skipped until one naming its
        // activity comes up.
        Intent next = shadowOf(activity[0]).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity[0]).getNextStartedActivity();
        }
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anOpenDepotsCardOpensItsShopAndAClosedOneDoesNot() {
        // At 22:30 the first depot, open 08:30 to 22:00, is closed, while the second card still
        // opens its shop.
        System.setProperty("stubserver.time", "22:30");
        DrinkActivity[] activity = new DrinkActivity[1];
        NewDrinkFragment home = drinkHome(activity);
        shadowOf(activity[0]).clearNextStartedActivities();

        View closed = card(home.drinkViewHolder, 0);
        assertEquals("08:30 - 22:00", ((TextView) closed.findViewById(R.id.time)).getText().toString());
        closed.findViewById(R.id.circleview).performClick();
        Wait.until(() -> true);
        // Tapping a closed depot's circle button starts nothing.
        assertNull(shadowOf(activity[0]).getNextStartedActivity());

        card(home.drinkViewHolder, 1).findViewById(R.id.circleview).performClick();
        Wait.until(() -> true);
        Intent shop = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(DrinkShopListActivity.class.getName(), shop.getComponent().getClassName());
        // The shop is started with the tapped depot's id, 1 for the second card.
        assertEquals(1L, shop.getLongExtra("KEY_ID", 0));
    }

    @Test
    public void draggingTheMapShowsTheDepotsAroundItsNewCentre() {
        NewDrinkFragment home = drinkHome(new DrinkActivity[1]);
        // Projects a coordinate to a screen point, presses there and lifts at the map's centre,
        // dragging that spot to the centre.
        Point south = home.baiduMap.getProjection().toScreenLocation(new LatLng(30.55, 104.0715));
        long now = SystemClock.uptimeMillis();
        home.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, south.x, south.y, 0));
        home.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                home.mapView.getWidth() / 2f, home.mapView.getHeight() / 2f, 0));

        // After the drag, the depots around the new centre come down to one, so a single indicator
        // is left.
        Wait.until(() -> home.drinkViewHolder.cardIndicators.size() == 1);
        assertTrue(((TextView) card(home.drinkViewHolder, 0).findViewById(R.id.title)).getText().toString().endsWith(" 高新店"));
    }

    @Test
    public void theOldDrinkHomeShowsTheDepotsAsCardsAndAnOpenOneOpensItsShop() {
        // Started without KEY_BOOLEAN; the old DrinkFragment is then swapped into the frame by
        // oldDrinkHome.
        DrinkActivity activity = Robolectric.buildActivity(DrinkActivity.class).setup().get();
        DrinkFragment home = oldDrinkHome(activity);
        assertEquals(3, home.viewHolder.cardAdapter.getItemCount());
        assertEquals(3, home.viewHolder.depotMarkerManager.getOverlays().size());
        shadowOf(activity).clearNextStartedActivities();

        card(home.viewHolder, 0).findViewById(R.id.circleview).performClick();
        Wait.until(() -> true);
        assertEquals(DrinkShopListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The go-shop area starts the mall's home-tab link, carrying all three nearby depots in
        // KEY_NEAR_POTSR.
        card(home.viewHolder, 0).findViewById(R.id.layout_go_shop).performClick();
        Intent mall = shadowOf(activity).getNextStartedActivity();
        assertEquals("b2c1919://app.shop.example/b2c1919/tab?index=home", mall.getDataString());
        assertEquals(3, mall.getParcelableArrayListExtra("KEY_NEAR_POTSR").size());
    }

    @Test
    public void theOldDrinkHomeShowsWhereIAm() {
        DrinkActivity activity = Robolectric.buildActivity(DrinkActivity.class).setup().get();
        DrinkFragment home = oldDrinkHome(activity);
        assertEquals("天府广场附近", home.viewHolder.addressText.getText().toString());
    }

    @Test
    public void thePromotionPopUpComesOverTheOldDrinkHomeOnceADayAndItsTapOpensThePromotion() {
        DrinkActivity activity = Robolectric.buildActivity(DrinkActivity.class).setup().get();
        oldDrinkHome(activity);
        FragmentManager screen = activity.getSupportFragmentManager();
        // The pop-up is a FloatingAdvFragment tagged by its full class name and added after the
        // promotions load; the banner is then waited on until it holds one page.
        Wait.until(() -> screen.findFragmentByTag(FloatingAdvFragment.class.getName()) != null);
        ConvenientBanner<?> banner = screen.findFragmentByTag(FloatingAdvFragment.class.getName()).getView().findViewById(R.id.viewpager);
        Wait.until(() -> banner.getViewPager().getChildCount() == 1);
        shadowOf(activity).clearNextStartedActivities();
        // as on a device, an intent nothing handles is refused
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Tapping the page opens promo/2.do under the configured host in WebViewActivity, and the
        // pop-up then removes itself.
        banner.getViewPager().getChildAt(0).performClick();
        Intent promotion = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), promotion.getComponent().getClassName());
        assertTrue(promotion.getDataString().startsWith(activity.getString(R.string.api_init_master_head) + "promo/2.do?"));
        Wait.until(() -> screen.findFragmentByTag(FloatingAdvFragment.class.getName()) == null);

        // the same day, the next old drink home shows none
        DrinkActivity again = Robolectric.buildActivity(DrinkActivity.class).setup().get();
        oldDrinkHome(again);
        // A second home built on the same day, with the clock unchanged, adds no pop-up, because
        // one was already shown that day.
        assertNull(again.getSupportFragmentManager().findFragmentByTag(FloatingAdvFragment.class.getName()));
    }

    @Test
    public void aCityWithoutQuickDeliveryGetsTheRetryDialog() {
        // These properties set the located position; at this position the server offers no quick
        // delivery, and the dialog says so.
        System.setProperty("baidu.location.lat", "39.915119");
        System.setProperty("baidu.location.lng", "116.403963");
        Robolectric.buildActivity(DrinkActivity.class, new Intent(RuntimeEnvironment.getApplication(), DrinkActivity.class)).setup();

        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您所在的城市暂未开通快喝服务", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
