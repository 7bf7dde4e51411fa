/*
 * Robolectric tests that start screens through FragmentParentActivity, which hosts the fragment
 * class given in the KEY_FRAGMENT extra, against StubServer, and then check which activity each
 * link or click started. startServer runs before each test: it starts the server and makes the
 * shadow application refuse intents that no activity resolves. started pops the next recorded
 * intent and turns it into a class name, resolving implicit intents through the package manager
 * first. The router test calls BaseActivity.startUrl with three kinds of link, the home test
 * follows clicks out of HomeFragment, and the picker test clicks a city row that row finds.
 */
package com.b2c1919.app.ui.home;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.home.city.CityFragment;
import com.b2c1919.app.ui.home.fragment.HomeFragment;
import com.b2c1919.app.widget.PtrWebViewLayout;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.http.LocationCache;
import com.b2c1919.app.ui.home.fragment.ToolbarFragment;
import com.b2c1919.app.ui.login.LoginActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The URL router every screen passes links to, and the screens nothing in the app starts,
 * started as Android would: the old home, its city picker.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherHomesTest {
    /**
     * The Robolectric application shared by every test here; its shadow queues each started
     * intent, which started and the assertions read in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.start();
        // as on a device, an intent nothing handles is refused
        shadowOf(app).checkActivities(true);
    }

    /**
     * Pops one intent per call and returns its target class name, or null once the queue is empty,
     * so each call consumes what it reads.
     */
    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // An implicit intent, such as one carrying only an action and a URI, has no component yet,
        // so it is resolved through the package manager and given the matching activity's name
        // before that name is read.
        if (next != null && next.getComponent() == null) {
            next.setComponent(new ComponentName(app, app.getPackageManager().resolveActivity(next, 0).activityInfo.name));
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theRouterSendsGuestsToLoginOpensAppLinksAndShowsOtherPagesSigned() {
        // Signed out, so the privilege link below counts as needing a login.
        UserModel.getInstance().loginOut(false);
        // ToolbarFragment is hosted only to get a BaseActivity to call startUrl on; the started()
        // call after it drains whatever setup launched, so later reads see only the router's
        // intents.
        BaseActivity screen = Robolectric.buildActivity(FragmentParentActivity.class,
                new Intent(app, FragmentParentActivity.class).putExtra("KEY_FRAGMENT", ToolbarFragment.class)).setup().get();
        started();

        // For a guest this server page is not opened: startUrl returns false and LoginActivity
        // starts instead.
        assertFalse(screen.startUrl(app.getString(R.string.api_init_master_head) + app.getString(R.string.api_privilege)));
        assertEquals(LoginActivity.class.getName(), started());

        // A link in the app's own scheme returns true and is handled by starting MainActivity.
        assertTrue(screen.startUrl("b2c1919://app.shop.example/b2c1919/tab?index=cart"));
        assertEquals(MainActivity.class.getName(), started());

        // A plain http link returns false and opens in WebViewActivity; the intent is read
        // directly rather than through started() so its data URI can be checked.
        assertFalse(screen.startUrl("http://localhost:18919/promo/1.do"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page is rewritten onto the configured api_init_master_head host with the same path,
        // a query after '?', and a sign parameter that is not the first one; on failure the
        // message shows the whole URL.
        assertTrue(page.getDataString(), page.getDataString().startsWith(app.getString(R.string.api_init_master_head) + "promo/1.do?"));
        assertTrue(page.getDataString().contains("&sign="));
    }

    @Test
    public void theOldHomeShowsTheMallPageAndItsCityOpensTheCityPicker() {
        // Signed out again, so the mail button below leads to LoginActivity.
        UserModel.getInstance().loginOut(false);
        // KEY_TOOLBAR false hosts HomeFragment without the host's toolbar; its pull-to-refresh web
        // view is expected to have loaded index.do under the configured host.
        Activity home = Robolectric.buildActivity(FragmentParentActivity.class, new Intent(app, FragmentParentActivity.class)
                .putExtra("KEY_TOOLBAR", false).putExtra("KEY_FRAGMENT", HomeFragment.class)).setup().get();
        WebView page = ((PtrWebViewLayout) home.findViewById(R.id.refresh_layout)).getWebView();
        assertTrue(page.getUrl().startsWith(app.getString(R.string.api_init_master_head) + "index.do?"));

        home.findViewById(R.id.btn_mail).performClick();
        // Each poll pops one intent through started(), so any intents launched before
        // LoginActivity are discarded while waiting.
        Wait.until(() -> LoginActivity.class.getName().equals(started()));
        home.findViewById(R.id.title_city).performClick();
        // A one-element array lets the lambda keep the intent it found, because a lambda may only
        // capture effectively final locals.
        Intent[] picker = {null};
        Wait.until(() -> (picker[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The city picker is FragmentParentActivity again, hosting CityFragment; reading
        // KEY_TOOLBAR with a default of true makes a missing extra fail the check.
        assertEquals(CityFragment.class, picker[0].getSerializableExtra("KEY_FRAGMENT"));
        assertFalse(picker[0].getBooleanExtra("KEY_TOOLBAR", true));
    }

    @Test
    public void theCityPickerListsTheCitiesAndKeepsTheOneChosen() {
        // Hosts CityFragment with the same extras that the old home's city title sends.
        Activity picker = Robolectric.buildActivity(FragmentParentActivity.class, new Intent(app, FragmentParentActivity.class)
                .putExtra("KEY_TOOLBAR", false).putExtra("KEY_FRAGMENT", CityFragment.class)).setup().get();
        // The list id comes from the com.biz.http library's R, not from the app's.
        RecyclerView cities = ((SuperRecyclerView) picker.findViewById(com.biz.http.R.id.list)).getRecyclerView();
        View[] mianyang = {null};
        // Rows are bound only after the server answers, so this polls until a row containing the
        // city's text exists.
        Wait.until(() -> (mianyang[0] = row(cities, "绵阳")) != null);
        mianyang[0].performClick();
        // Clicking the row stores the city in LocationCache and finishes the picker.
        assertEquals("绵阳", LocationCache.getInstance().cityName());
        assertTrue(picker.isFinishing());
    }

    /**
     * Returns the first laid-out child whose subtree has a view whose text contains the given
     * text, or null; rows the RecyclerView has not laid out are not searched.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
