/*
 * Tests the web view screen without a real browser engine. Robolectric's WebView records loads and
 * clients but renders nothing. open sends a URL through an app screen's router to get the same
 * intent the app would use, then builds the web view screen from it. The tests call the recorded
 * WebViewClient and WebChromeClient directly, as a page would, and read page bodies from the stub
 * server with read.
 */
package com.b2c1919.app.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.login.LoginActivity;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A server page opened in the app, a file chosen for a page's form, and a page shared.
 * Robolectric's WebView loads nothing: the tests look at what the screen gives it and does with
 * the links a page follows, and read the pages from the server themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Base of the stub server's pages.
     */
    private static final String H5 = "http://localhost:18919/h5/";

    @Before
    public void start() {
        StubServer.start();
        // as on a phone, an intent nothing handles fails, and the URL router falls back to the web view
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** The web view screen as the URL router opens it for the page, from a screen of the app. */
    private static WebViewActivity open(String page) {
        // Any app screen can route a URL, and the login screen is used as the starting screen.
        // Clearing first means the intent read next is the one startUrl produced.
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(from).clearNextStartedActivities();
        from.startUrl(page);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Cleared again so this screen's starts don't leak into the tests' checks.
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        // The screen puts its WebView into frame_holder as the only child, so a change of layout
        // there breaks every test.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.frame_holder)).getChildAt(0);
    }

    public static String read(String url) throws Exception {
        // The \A delimiter makes the whole body one token. An empty body makes next throw instead
        // of returning "".
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** The page the screen's web view loaded, as the server gives it. */
    public static String loadedPage(Activity activity) throws Exception {
        return read(shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void aServerPageOpensSignedForTheUserAndItsLinksToOtherPagesStayInTheView() throws Exception {
        UserModel.login("13800000000", "123456").toBlocking().single();
        WebViewActivity activity = open(H5 + "index/about.do");
        WebView view = webView(activity);

        String loaded = shadowOf(view).getLastLoadedUrl();
        // The loaded URL gains a query carrying the logged-in user's id, and the failure message
        // shows the URL.
        assertTrue(loaded, loaded.startsWith(H5 + "index/about.do?") && loaded.contains("userId=1"));
        assertTrue(read(loaded).contains("<title>关于我们</title>"));

        // A link to another server page is loaded in the same view with the query added, and no
        // activity is started.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, H5 + "index.do");
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(H5 + "index.do?"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLinkToACouponPageAsksALoggedOutUserToLogInFirst() {
        // Logged out so the coupon link needs a login.
        UserModel.getInstance().loginOut(false);
        WebViewActivity activity = open(H5 + "index.do");
        WebView view = webView(activity);

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, H5 + "index/couponListReceive.do");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The view stays on the page it had, and the coupon page is not loaded.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(H5 + "index.do?"));
    }

    /** What the phone's WebView gives for the picker's answer (Robolectric has no WebView to ask). */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class PhoneFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Returns a one-element array only for RESULT_OK with a data URI. Any other answer
            // gives null, as for a cancelled pick.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = PhoneFileChooserParams.class)
    public void aFileChosenInThePickerGoesBackToThePagesForm() {
        WebViewActivity activity = open(H5 + "index.do");
        // The system file picker is outside the app, so unresolved intents must not fail here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);   // the system's file picker
        // A one-slot array lets the callback lambda hand its value back to the test.
        Uri[][] chosen = new Uri[1][];
        shadowOf(webView(activity)).getWebChromeClient().onShowFileChooser(webView(activity), value -> chosen[0] = value,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() {
                        return MODE_OPEN;
                    }

                    public String[] getAcceptTypes() {
                        return new String[]{"image/*"};
                    }

                    public boolean isCaptureEnabled() {
                        return false;
                    }

                    public CharSequence getTitle() {
                        return null;
                    }

                    public String getFilenameHint() {
                        return null;
                    }

                    public Intent createIntent() {
                        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                    }
                });

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The intent from createIntent has no category, so the openable category comes from the
        // screen.
        assertTrue(picker.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        Uri file = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }

    @Test
    public void theSharePagesLinkOffersTheShareSheetAndSharesThePage() throws Exception {
        WebViewActivity activity = open(H5 + "index/shares.do");
        WebView view = webView(activity);
        // Reads the share link from the page itself, so the test follows the URL the page actually
        // offers.
        Matcher link = Pattern.compile("href=\"(/b2c1919/share[^\"]*)\"").matcher(read(H5 + "index/shares.do"));
        assertTrue(link.find());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new URL(new URL(H5), link.group(1).replace("&amp;", "&")).toString());
        Wait.until(() -> true);
        // The system chooser is outside the app, so unresolved intents must not fail from here on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);   // the system's chooser
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The share sheet's buttons are tagged with their label strings.
        sheet.findViewWithTag(activity.getString(R.string.text_share_wechat_friend)).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title is the label of the option tapped.
        assertEquals("微信好友", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, the description and the shared page's URL, each on its own
        // line.
        assertEquals("分享有礼\n注册就送满100减10优惠券，快来一起选好酒！\n" + H5 + "index/shares.do", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
