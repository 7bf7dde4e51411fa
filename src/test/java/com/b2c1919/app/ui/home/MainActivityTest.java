/*
 * Tests the mall's tab activity against the stub server, using the ShadowRealTabHost shadows.
 * Before each test the stub server time is fixed and HomeLocationCache's singleton is reset.
 * openTab starts a tab as FragmentTabsActivity.openTab does and resolves the implicit intent as
 * Android would. It then drives MainActivity's lifecycle step by step so the WebView reports its
 * pages loaded, and waits for the home page. Helpers pick a place through the address picker's
 * result, tap through the window, step the drawer's slide and fetch pages over HTTP. tapHomeLink
 * is public so other tests can reach a screen through a home-page link.
 */
package com.b2c1919.app.ui.home;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.b2c1919.app.ShadowRealTabHost;
import com.b2c1919.app.Wait;
import com.b2c1919.app.model.DrinkModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.home.drink.DrinkActivity;
import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.widget.NewPtrWebViewLayout;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.biz.http.HomeLocationCache;
import com.torrelin.eshop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import unnamed.MainTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall: its tabs, the H5 home, the delivery point and its depot, the drink tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class MainActivityTest {
    // The application that resources, the package manager and the string checks are read from.
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.start();
        System.setProperty("stubserver.time", "12:00");
        // a new process: the cache reads the (new, empty) settings again
        ReflectionHelpers.setStaticField(HomeLocationCache.class, "homeLocationCache", null);
    }

    @After
    public void clock() {
        System.clearProperty("stubserver.time");
    }

    private static MainActivity openTab(MainTab tab) {
        // Opens the tab without near depots, so no KEY_NEAR_POTSR extra is added.
        return openTab(tab, null);
    }

    /**
     * The tabs as the app opens them: the implicit intent of openTab, resolved as Android would;
     * the drink home's shop icon adds the depots near its point.
     */
    private static MainActivity openTab(MainTab tab, ArrayList<DepotInfo> nearDepots) {
        // A throwaway plain Activity is the caller, and the intent it starts is taken from the
        // application's shadow.
        FragmentTabsActivity.openTab(Robolectric.buildActivity(Activity.class).setup().get(), tab.ordinal());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (nearDepots != null) {
            intent.putParcelableArrayListExtra("KEY_NEAR_POTSR", nearDepots);
        }
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Makes the intent explicit with the resolved component, so MainActivity is built from the
        // same intent Android would deliver.
        intent.setComponent(new ComponentName(found.activityInfo.packageName, found.activityInfo.name));
        // The activity is only created and started here. The page-load callbacks must fire before
        // postCreate and resume.
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class, intent).create().start();
        // the WebView here fetches nothing: it tells its client that each page loaded
        shadowOf(webView(tabs.get())).performSuccessfulPageLoadClientCallbacks();
        MainActivity main = tabs.postCreate(null).resume().visible().get();
        // Every tab open waits for the home page, index.do, to finish loading.
        pageLoads(main, "index.do");
        return main;
    }

    /** The page loads, and the pull-to-refresh header it showed goes back up. */
    private static void pageLoads(MainActivity main, String inUrl) {
        NewPtrWebViewLayout refresh = main.findViewById(R.id.refresh_layout);
        // Waits until the URL contains the fragment, refreshing has stopped, and the content view
        // is back at top 0.
        Wait.until(() -> webView(main).getUrl() != null && webView(main).getUrl().contains(inUrl)
                && !refresh.isRefreshing() && refresh.getContentView().getTop() == 0);
    }

    private static WebView webView(MainActivity main) {
        return ((NewPtrWebViewLayout) main.findViewById(R.id.refresh_layout)).getWebView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a place in the address picker the location text opens, as its suggestion list returns it. */
    private static void pickPlace(MainActivity main, String name, String city, double lat, double lon) {
        main.findViewById(R.id.tv_location).performClick();
        // A one-element array lets the lambda keep the result it polls. Any other for-result
        // intent is consumed and polling continues until the address picker's intent appears.
        ShadowActivity.IntentForResult[] picker = {null};
        Wait.until(() -> (picker[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && picker[0].intent.getComponent().getClassName().equals(AddressPickerActivity.class.getName()));
        SuggestionResult.SuggestionInfo place = new SuggestionResult.SuggestionInfo();
        place.key = name;
        place.city = city;
        place.pt = new LatLng(lat, lon);
        // The picked place goes back under KEY_SUGGESTION with RESULT_OK, as the picker would
        // return it.
        shadowOf(main).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().putExtra("KEY_SUGGESTION", place));
    }

    /** The user's tap at the middle of the view, through the window (on the start's screen, 320dp wide). */
    private static void tap(MainActivity main, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the view's centre. For example, a view at (10, 20) that is 100 ×
        // 40 is tapped at (60, 40).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A DOWN then an UP at the same time and point are sent to the decor view. The touch
            // reaches the view through the window's hierarchy, not through performClick.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    /** Nothing draws frames here, and the drawer slides as it is drawn: each look draws one. */
    private static boolean drawerOpen(MainActivity main) {
        // Each call advances the drawer's slide by one step, so a polling wait ends up moving it
        // to its final position.
        main.drawerLayout.computeScroll();
        return main.drawerLayout.isDrawerOpen(Gravity.END);
    }

    private static String get(String url) throws Exception {
        // Reads the whole body as UTF-8, and try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Taps the mall home page's first link that starts so, as the user would (the test's class adds
     * ShadowRealTabHost): the intent the app starts, resolved as Android would, to that screen.
     */
    public static Intent tapHomeLink(String start, Class<? extends Activity> screen) throws Exception {
        MainActivity main = openTab(MainTab.home);
        // Captures the first href whose value begins with start, up to the closing quote. The page
        // is fetched from the WebView's current URL.
        Matcher link = Pattern.compile("href=\"(" + Pattern.quote(start) + "[^\"]*)\"").matcher(get(webView(main).getUrl()));
        assertTrue(link.find());
        // True means the client handled the link itself by starting an activity, instead of
        // loading it in the WebView.
        assertTrue(webView(main).getWebViewClient().shouldOverrideUrlLoading(webView(main), link.group(1)));
        Intent opened = shadowOf(main).getNextStartedActivity();
        ResolveInfo found = main.getPackageManager().resolveActivity(opened, 0);
        assertEquals(screen.getName(), found.activityInfo.name);
        // Returns the opened intent made explicit, ready to build the screen it names.
        return opened.setComponent(new ComponentName(found.activityInfo.packageName, found.activityInfo.name));
    }

    @Test
    public void theMallOpensOnTheLinkedTabWithFiveTabsAndTheCartCount() {
        // The cart add below goes to this logged-in user.
        assertTrue(UserModel.login("13800000000", "123456").toBlocking().single().isOk());
        MainActivity main = openTab(MainTab.home);
        assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
        assertEquals(MainTab.home.ordinal(), main.getTabHost().getCurrentTab());

        // an H5 page's "add to cart" link: the product goes into the cart and the cart tab counts it
        webView(main).getWebViewClient().shouldOverrideUrlLoading(webView(main), "http://localhost:18919/b2c1919/shopcart/addShopCart.do?id=2&quanlity=2");
        TextView badge = main.getTabHost().getTabWidget().getChildTabViewAt(MainTab.cart.ordinal()).findViewById(R.id.text_unread);
        Wait.until(() -> badge.getVisibility() == View.VISIBLE);
        // The badge counts the 2 units given by the link's quanlity=2.
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void theHomePageShowsTheDepotAndItsLinksOpenTheApp() throws Exception {
        MainActivity main = openTab(MainTab.home);
        pickPlace(main, "天府广场", "成都市", 30.663951, 104.071478);
        Wait.until(() -> text(main, R.id.tv_switch_depot).equals("天府广场店"));
        // Picking 天府广场 switches to depot 2, and the home page reloads with depotId=2 in its URL.
        pageLoads(main, "depotId=2");
        String url = webView(main).getUrl();
        assertTrue(url.startsWith(app.getString(R.string.api_init_master_head) + "index.do?"));

        String page = get(url);
        assertTrue(page.contains("当前门店：天府广场店"));
        // Finds the first product detail deep link on the depot's home page.
        Matcher product = Pattern.compile("href=\"(b2c1919://[^\"]*product/detail\\?id=\\d+)\"").matcher(page);
        assertTrue(product.find());
        // The client must handle the link itself, and the router sends it to the product screen.
        assertTrue(webView(main).getWebViewClient().shouldOverrideUrlLoading(webView(main), product.group(1)));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void aPickedPlaceIsServedByItsNearestOpenDepot() {
        MainActivity main = openTab(MainTab.home);
        pickPlace(main, "天府广场", "成都市", 30.663951, 104.071478);
        Wait.until(() -> text(main, R.id.tv_switch_depot).equals("天府广场店"));
        pageLoads(main, "depotId=2");
        assertEquals("天府广场", text(main, R.id.tv_location));
        assertEquals(2, HomeLocationCache.getInstance().depotId());
        assertEquals(75, HomeLocationCache.getInstance().deliveryCityId());
        assertEquals(101, HomeLocationCache.getInstance().warehouseDepotId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn: the label's width is real
    public void theShopIconsDepotsFillTheDrawerThatSwitchesTheDepot() {
        // The near depots are fetched for the same coordinates as the place picked below. The
        // drawer lists three, with 春熙路店 second.
        ArrayList<DepotInfo> near = new ArrayList<>(DrinkModel.nearDepots(30.663951, 104.071478).toBlocking().single().data);
        MainActivity main = openTab(MainTab.home, near);
        RecyclerView depots = main.getDepotListFragment().getView().findViewById(R.id.recyclerview);
        Wait.until(() -> depots.getChildCount() == 3);
        assertTrue(((TextView) depots.getChildAt(1).findViewById(R.id.txt_name)).getText().toString().contains("春熙路店"));

        pickPlace(main, "天府广场", "成都市", 30.663951, 104.071478);
        Wait.until(() -> text(main, R.id.tv_switch_depot).equals("天府广场店"));
        tap(main, main.findViewById(R.id.tv_switch_depot));
        Wait.until(() -> drawerOpen(main));
        // Choosing row 1 switches to 春熙路店, which is depot 1. The drawer closes and the page
        // reloads with depotId=1.
        depots.findViewHolderForAdapterPosition(1).itemView.performClick();
        Wait.until(() -> text(main, R.id.tv_switch_depot).equals("春熙路店"));
        assertEquals(1, HomeLocationCache.getInstance().depotId());
        Wait.until(() -> !drawerOpen(main));
        pageLoads(main, "depotId=1");
    }

    @Test
    public void aPlaceNoDepotServesIsRefusedAndTheDepotStays() {
        MainActivity main = openTab(MainTab.home);
        // no delivery point yet: nothing to look up, and the loading cover (the decor's last child) goes
        Wait.until(() -> ShadowToast.shownToastCount() == 1);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        Wait.until(() -> decor.getChildAt(decor.getChildCount() - 1).getVisibility() == View.GONE);
        pickPlace(main, "绵阳", "绵阳市", 31.467, 104.679);
        // The second toast is the load error for a place no depot serves.
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.text_load_error), ShadowToast.getTextOfLatestToast());
        // The depot label stays empty and the cache still has no depot.
        assertEquals("", text(main, R.id.tv_switch_depot));
        assertFalse(HomeLocationCache.getInstance().isExistDepot());
    }

    @Test
    public void theDrinkTabOpensQuickDeliveryWhoseBackLeadsToTheMall() {
        MainActivity main = openTab(MainTab.home);
        // The drink tab starts DrinkActivity with KEY_BOOLEAN set, instead of switching tabs, and
        // logs the tab click under the analytics tag.
        main.getTabHost().getTabWidget().getChildTabViewAt(MainTab.drink.ordinal()).performClick();
        Intent drink = shadowOf(main).getNextStartedActivity();
        assertEquals(DrinkActivity.class.getName(), drink.getComponent().getClassName());
        assertTrue(drink.getBooleanExtra("KEY_BOOLEAN", false));
        assertTrue(ShadowLog.getLogsForTag("analytics").stream().anyMatch(l -> l.msg.startsWith(app.getString(R.string.mall_event_click_tab_drink))));

        DrinkActivity quick = Robolectric.buildActivity(DrinkActivity.class, drink).setup().get();
        // Back from quick delivery starts the mall again with index=home in its data URI.
        quick.onBackPressed();
        Intent back = shadowOf(quick).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        assertEquals("home", back.getData().getQueryParameter("index"));
    }

    @Test
    public void theFirstBackOnlyWarnsTheSecondLeaves() {
        MainActivity main = openTab(MainTab.home);
        // The first back only shows the toast and keeps the activity. The second back finishes it.
        main.onBackPressed();
        assertEquals(app.getString(R.string.toast_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
