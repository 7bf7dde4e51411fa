package com.b2c1919.app.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.biz.util.RxUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user-area screens as a user meets them: logged in, started as Android starts them (an intent
 * nothing handles fails as on a phone), found by the text they show.
 */
public final class UserScreens {
    private UserScreens() {
    }

    public static void login(String mobile) {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(UserModel.login(mobile, "123456").toBlocking().single().isOk());
    }

    /** Starts the activity the intent names or resolves to. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            if (intent.getComponent() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                assertNotNull("nothing handles " + intent, info);
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            Wait.until(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last activity the app started, started in turn. */
    public static <T extends Activity> T next() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        assertNotNull("no activity started", last);
        return start(last);
    }

    /** The shown view (or its clickable parent row) with this text; null when there is none. */
    public static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text fields of the screen, in their order. */
    public static List<EditText> inputs(Activity activity) {
        List<EditText> inputs = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), inputs);
        return inputs;
    }

    private static void collect(View view, List<EditText> inputs) {
        if (view.isShown() && view instanceof EditText) {
            inputs.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), inputs);
            }
        }
    }

    /** Waits until the activity shows the text. */
    public static View shown(Activity activity, String text) {
        View[] found = new View[1];
        try {
            Wait.until(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            List<String> texts = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), texts);
            throw new AssertionError("\"" + text + "\" not among " + texts);
        }
        return found[0];
    }

    private static void texts(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static long lastTap;

    /**
     * Taps the view showing the text (its row when the text itself takes no taps), a moment after
     * the tap before (the app ignores taps that follow too fast).
     */
    public static void tap(Activity activity, String text) {
        View v = shown(activity, text);
        try {
            Thread.sleep(Math.max(0, lastTap + RxUtil.CLICK_MS - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        lastTap = System.currentTimeMillis();   // after the click, which the throttle timed during it
        Wait.until(() -> true);
    }

    /** The dialog shown last, once it shows. */
    public static Dialog dialog() {
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Hands the result the finished screen set to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        Wait.until(finished::isFinishing);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Wait.until(() -> true);
    }
}
