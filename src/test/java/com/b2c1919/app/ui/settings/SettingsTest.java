/*
 * Exercises the settings screen for a logged-in seed user against the stub server. It covers the
 * image-cache size and clearing, the upgrade dialog and the download it starts, the about page,
 * and logging out. Each test gets a freshly started screen from the @Before step. The upgrade test
 * changes the shared app-version singleton and restores it in a finally block, so later tests see
 * the real version.
 */
package com.b2c1919.app.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.login.LoginActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.biz.http.LocationCache;
import com.biz.http.ParaAndroidConfig;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import static com.b2c1919.app.ui.user.UserScreens.dialog;
import static com.b2c1919.app.ui.user.UserScreens.login;
import static com.b2c1919.app.ui.user.UserScreens.next;
import static com.b2c1919.app.ui.user.UserScreens.shown;
import static com.b2c1919.app.ui.user.UserScreens.start;
import static com.b2c1919.app.ui.user.UserScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the image cache, the upgrade check and prompt, about us
 * and logging out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingsTest {
    /**
     * A new screen is started before each test, and the cache test replaces it.
     */
    private SettingsActivity settings;

    @Before
    public void openSettings() {
        login("13800000000");
        settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        File cache = new File(settings.getCacheDir(), "image_cache");
        cache.mkdirs();
        // setLength makes a 3,000,000-byte file without writing its contents, which is enough for
        // the cache size the screen reads.
        try (RandomAccessFile picture = new RandomAccessFile(new File(cache, "picture.cnt"), "rw")) {
            picture.setLength(3000000);
        }
        // Restarts the screen so it measures the cache with the new file in it.
        settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        // 3,000,000 bytes is about 2.86 MiB, which the screen shows as 2.9M; tapping that text
        // clears the cache.
        tap(settings, "2.9M");
        shown(settings, "0 K");
        assertEquals(0, cache.list().length);
    }

    @Test
    public void anOlderAppIsOfferedTheUpgradeHereAndOnEveryScreen() {
        String version = ParaAndroidConfig.getInstance().appVersion;
        // Pretends to be an older build so the stub server's 1.0 counts as an upgrade.
        ParaAndroidConfig.getInstance().appVersion = "0.9";
        try {
            tap(settings, settings.getString(R.string.text_verson_id));
            assertEquals(settings.getString(R.string.dialog_title_upgrade, "1.0"), ((TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
            // The download link opens an outside app that nothing handles under Robolectric, so
            // unresolved intents must not fail here.
            shadowOf(settings.getApplication()).checkActivities(false);
            ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> true);
            Intent download = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertTrue(download.getDataString().endsWith("/h5/download.do"));

            assertTrue(InitModel.upgrade().toBlocking().single());
            // A newly created screen shows the upgrade prompt by itself.
            settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            Wait.until(() -> true);
            AlertDialog prompt = (AlertDialog) dialog();
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Wait.until(() -> true);
            // After the prompt is declined, another new screen must not raise a new dialog, so the
            // latest dialog is still the declined one.
            Robolectric.buildActivity(SettingsActivity.class).setup();
            Wait.until(() -> true);
            assertEquals(prompt, ShadowDialog.getLatestDialog());
        } finally {
            ParaAndroidConfig.getInstance().appVersion = version;
        }
    }

    @Test
    public void aboutUsOpensItsPage() {
        tap(settings, settings.getString(R.string.text_about_us));
        WebViewActivity page = next();
        assertTrue(page.getIntent().getDataString().contains("/h5/index/about.do"));
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensLogin() {
        String token = LocationCache.getInstance().getAuthToken();
        tap(settings, settings.getString(R.string.text_settings_exit));
        LoginActivity login = next();
        assertTrue(login.getIntent().getBooleanExtra("KEY_BOOLEAN", false));
        assertFalse(UserModel.getInstance().isLogin());
        // The token is put back on each pass so the server is asked with the old session. The wait
        // ends once it answers with code 1919 instead of user data.
        Wait.until(() -> {
            LocationCache.getInstance().setAuthToken(token);
            return UserModel.info().toBlocking().single().code == 1919;
        });
    }
}
