package com.b2c1919.app.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.ui.adapter.FragmentAdapter;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.torrelin.eshop.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        login("13800000000", "123456");
    }

    public static void login(String mobile, String password) {
        StubServer.start();
        UserModel.login(mobile, password).toBlocking().single();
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

    /** The list row of the order with this code, scrolled into view; null when the tab lists none. */
    public static View row(OrderActivity activity, String orderCode) {
        RecyclerView list = find(tab(activity), RecyclerView.class, null);
        BaseRecyclerViewAdapter<?> adapter = list == null ? null : (BaseRecyclerViewAdapter<?>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (orderCode.equals(((OrderDetailInfo) adapter.getItem2(i)).orderCode)) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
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

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Pays the order on this list as the user does: its "去付款" button, the way with this label on
     * the payment screen, confirm; the list gets the choice back. Gives the payment screen.
     */
    public static SelectPaymentActivity pay(OrderActivity list, String orderCode, String way) {
        tapButton(list, orderCode, "去付款");
        ShadowActivity.IntentForResult started = nextForResult(list);
        SelectPaymentActivity select = Robolectric.buildActivity(SelectPaymentActivity.class, started.intent).setup().get();
        find(select.getWindow().getDecorView(), RadioButton.class, way).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        shadowOf(list).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return select;
    }

    /** Waits for the activity to start a screen for a result. */
    public static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Wait.until(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /**
     * The page at this address (with the form, when one is given) as the web view on this screen
     * shows it; the page's calls of the app's jsCall bridge run as its script makes them.
     */
    public static String browse(Activity activity, String url, String form) {
        String page = http(url.startsWith("/") ? url : url.substring(url.indexOf('/', url.indexOf("//") + 2)), form);
        Object bridge = shadowOf(find(activity.getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("jsCall");
        Matcher call = Pattern.compile("jsCall\\.(\\w+)\\('([^']*)'\\)").matcher(page);
        while (call.find()) {
            try {
                bridge.getClass().getMethod(call.group(1), String.class).invoke(bridge, call.group(2));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        Wait.until(() -> true);
        return page;
    }

    /** The first view of this type under root whose text contains text (any, when text is null). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (root == null) {
            return null;
        }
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

    /** Waits for the activity to start a screen of this type and starts it as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
    }

    /** Waits for the activity to start a screen of this type: its intent. */
    public static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        Wait.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && type.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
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
