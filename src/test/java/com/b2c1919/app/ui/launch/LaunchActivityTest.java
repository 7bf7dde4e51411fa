/*
 * Robolectric tests of the launch flow. They cover LaunchActivity asking for permissions, loading
 * start data and logging a saved user back in, its guide pages on a first start, and the splash ad
 * with its own display time, plus the separate UseDirectionActivity guide. The booleans isFirst
 * and isFirstDrink in the Config_file preferences choose which path a start takes. Each test sets
 * them or grants permissions before building the activity. It then reads the next started activity
 * from Robolectric's shadow to see where the start led. The stub server starts and
 * ActivityStackManager's static list is replaced before every test.
 */
package com.b2c1919.app.ui.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.Wait;
import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.model.AvgModel;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.home.drink.DrinkActivity;
import com.b2c1919.app.ui.home.drink.UseDirectionActivity;
import com.b2c1919.app.util.ActivityStackManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;
import unnamed.RxPermission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: permissions, start data and auto-login, the guide pages, the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * The permissions that the tests grant together, or refuse together by passing them to the
     * request callback.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Holds the isLogin of the latest LoginEvent from the default EventBus. It stays null until
     * one arrives, so a wait can tell "no event yet" from a failed login.
     */
    public static class Logins {
        public Boolean login;

        public void onEvent(LoginEvent event) {
            login = event.isLogin;
        }
    }

    @Before
    public void startServer() {
        StubServer.start();
        // a new process: no screen of an earlier test is in the app's stack
        ReflectionHelpers.setStaticField(ActivityStackManager.class, "sActivityList", new ArrayList<Activity>());
    }

    private SharedPreferences config() {
        return app.getSharedPreferences("Config_file", Context.MODE_PRIVATE);
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities. It returns that
     * intent's class name, or null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startLoadsTheStartDataAndLogsTheUserBackIn() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A login before the launch leaves a session that the launch is expected to restore.
        assertTrue(UserModel.login("13800000000", "123456").toBlocking().single().isOk());
        Logins logins = new Logins();
        EventBus.getDefault().register(logins);
        try {
            Robolectric.buildActivity(LaunchActivity.class).setup();
            // The login event and the category list arrive separately, so the wait needs both.
            Wait.until(() -> logins.login != null && !InitModel.getCategories().toBlocking().single().isEmpty());
            assertTrue(logins.login);
            assertTrue(UserModel.getInstance().isLogin());
            assertEquals("白酒", InitModel.getCategories().toBlocking().single().get(0).title);
        } finally {
            // Unregistering in finally keeps this subscriber from getting later tests' events even
            // when an assertion fails.
            EventBus.getDefault().unregister(logins);
        }
    }

    @Test
    public void refusedPermissionsAreToldAndTheStartGoesOn() {
        // With both first-start flags false, no guide is shown and the start heads straight for
        // DrinkActivity.
        config().edit().putBoolean("isFirst", false).putBoolean("isFirstDrink", false).apply();
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        RxPermission.PermissionFragment asking = (RxPermission.PermissionFragment) launch.getFragmentManager().findFragmentByTag("RxPermission");
        int[] refused = new int[PERMISSIONS.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Hands the fragment a result that refuses every permission, as the system would after the
        // user declined.
        asking.onRequestPermissionsResult(1, PERMISSIONS, refused);

        assertEquals(app.getString(R.string.text_error_permission), ShadowToast.getTextOfLatestToast());
        // Advancing the main looper 3.1 s runs the delayed start of the next screen, which proves
        // that the refusal does not stop the launch.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(DrinkActivity.class.getName(), started(launch));
    }

    @Test
    public void theLastGuidePageEntersTheAppOnce() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ConvenientBanner<?> guide = launch.findViewById(R.id.viewpager);
        // No flags are saved here, so the start counts as the first one and shows the guide.
        assertEquals(View.VISIBLE, guide.getVisibility());
        ViewPager pages = guide.getViewPager();
        assertEquals(3, pages.getAdapter().getCount());
        guide.setcurrentitem(2);
        ShadowLooper.idleMainLooper();
        View last = null;
        // The loop keeps the last attached page that has a click listener; that page is the one
        // that enters the app.
        for (int i = 0; i < pages.getChildCount(); i++) {
            last = pages.getChildAt(i).hasOnClickListeners() ? pages.getChildAt(i) : last;
        }
        last.performClick();

        assertEquals(UseDirectionActivity.class.getName(), started(launch));
        assertTrue(launch.isFinishing());
        // isFirst is saved as false, so a later start skips the guide.
        assertFalse(config().getBoolean("isFirst", true));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSplashAdFromTheLastStartShowsForItsOwnTime() throws InterruptedException {
        shadowOf(app).grantPermissions(PERMISSIONS);
        config().edit().putBoolean("isFirst", false).putBoolean("isFirstDrink", false).apply();
        // initAvg stores the ad data ahead of the launch, as an earlier start would have done.
        assertTrue(AvgModel.initAvg().toBlocking().single());
        long start = SystemClock.uptimeMillis();
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        CustomDraweeView splash = launch.findViewById(R.id.icon);
        // the ad is read from the store and its picture downloaded on threads of their own: wait for it without moving the clock
        for (int i = 0; i < 500 && (splash.getController() == null || !splash.getController().getUri().toString().endsWith("ad/splash1.png")
                || splash.getDrawable() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(splash.getController().getUri().toString().endsWith("ad/splash1.png"));
        assertTrue(splash.getDrawable() instanceof BitmapDrawable);
        long shown = SystemClock.uptimeMillis();

        // the ad came between the start and now: it stays 3 s, past the 2.5 s of a start without one
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, start + 2900 - shown)));
        assertNull(started(launch));
        // Moves the clock to exactly 3 s after the ad appeared, when DrinkActivity must start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(shown + 3000 - SystemClock.uptimeMillis()));
        assertEquals(DrinkActivity.class.getName(), started(launch));
    }

    @Test
    public void theQuickDeliveryGuideShowsItsPagesInTurnThenTheDrinkHome() {
        Activity guide = Robolectric.buildActivity(UseDirectionActivity.class).setup().get();
        ViewGroup pages = (ViewGroup) guide.findViewById(android.R.id.content);
        // The content view's single child stacks the guide pages, and the last child is drawn on
        // top, so it is the first page the user sees.
        pages = (ViewGroup) pages.getChildAt(0);
        View first = pages.getChildAt(pages.getChildCount() - 1), second = pages.getChildAt(0);
        first.performClick();
        // Tapping the top page hides it to show the next one, without leaving the screen.
        assertEquals(View.GONE, first.getVisibility());
        assertNull(started(guide));

        second.performClick();
        assertEquals(DrinkActivity.class.getName(), started(guide));
        // isFirstDrink is saved as false, so this guide is not shown again.
        assertFalse(config().getBoolean("isFirstDrink", true));
    }
}
