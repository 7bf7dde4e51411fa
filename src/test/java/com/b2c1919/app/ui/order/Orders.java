package com.b2c1919.app.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.adapter.FragmentAdapter;
import com.torrelin.eshop.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order screens as the user reaches them: the order list from the user centre's order row,
 * its rows and their buttons, the screens they start; and the payment providers' servers.
 */
public final class Orders {
    private Orders() {
    }

    /** The user 13800000000 logged in, the server running. */
    public static void login() {
        StubServer.start();
        UserModel.login("13800000000", "123456").toBlocking().single();
    }

    /** The order list on tab index, opened as the user centre's order row opens it. */
    public static OrderActivity openList(int index) {
        Intent intent = new Intent("1919.intent.action.VIEW", Uri.parse("mallapp://app.mall.example/order/list/?index=" + index));
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        Wait.until(() -> tab(activity).findViewById(R.id.tv_order_id) != null);
        return activity;
    }

    /** The page of the tab shown. */
    public static View tab(OrderActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The list row of the order with this code; null when the tab shows none. */
    public static View row(OrderActivity activity, String orderCode) {
        RecyclerView list = find(tab(activity), RecyclerView.class, null);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class, orderCode) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the row of this order, then taps its button with this title. */
    public static void tapButton(OrderActivity activity, String orderCode, String title) {
        Wait.until(() -> row(activity, orderCode) != null);
        View button = find(row(activity, orderCode), TextView.class, title);
        assertNotNull(title, button);
        button.performClick();
        Wait.until(() -> true);
    }

    /** Confirms the dialog shown last. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> true);
    }

    /** The first view of this type under root whose text contains text (any, when text is null). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().contains(text))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the screen shows this text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), TextView.class, text) != null;
    }

    /** Waits for the activity to start the next screen and starts it as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        Wait.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** A page or call to the server by its path, as a browser or another server makes it. */
    public static String http(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + path).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The payment provider's server tells the shop's server that this trade is paid. */
    public static void providerNotifiesPaid(String tradeCode) {
        http("/pay/notify", "out_trade_no=" + tradeCode + "&trade_status=TRADE_SUCCESS");
    }
}
