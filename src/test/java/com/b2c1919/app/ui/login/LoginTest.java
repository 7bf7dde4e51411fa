/*
 * Tests LoginActivity's phone-and-password login against the stub server and the gesture-pattern
 * login of GestureLoginFragment. The login helper builds the screen, types into both fields and
 * taps the button. dialogMessage reads the latest dialog that is still showing, which carries both
 * the server's errors and the screen's own checks. Before each test the server starts and any user
 * is logged out. The gesture test first logs a user in and out, so the panel has a last user to
 * offer.
 */
package com.b2c1919.app.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.home.MainActivity;
import com.b2c1919.app.widget.gesture.GestureLockViewGroup;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen as every login gate opens it (a plain intent), and the gesture login
 * panel, started by name (its trigger on the login screen is hidden).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void start() {
        StubServer.start();
        UserModel.getInstance().loginOut(false);
    }

    /** The login screen with the phone and password typed and the login button tapped. */
    static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the screen's pending main-thread work once before its fields are typed into.
        Wait.until(() -> true);
        ((EditText) activity.findViewById(R.id.edit_user_name)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_input_password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so waiting for a non-null message needs a dialog that
        // is showing now.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aPhoneAndItsPasswordSignTheUserInAndThePhoneIsOfferedNextTime() {
        LoginActivity activity = login("13800000000", "123456");
        Wait.until(activity::isFinishing);

        assertTrue(UserModel.getInstance().isLogin());
        assertEquals("张三", UserModel.getInstance().getUserInfo().nickname);
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = next.findViewById(R.id.edit_user_name);
        // The saved phone fills in asynchronously on the new screen.
        Wait.until(() -> phone.getText().length() > 0);
        assertEquals("13800000000", phone.getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheUserOut() {
        LoginActivity activity = login("13800000000", "654321");
        Wait.until(() -> dialogMessage() != null);

        assertEquals("用户名或密码错误", dialogMessage());
        // After the error the screen stays open for another try.
        assertFalse(activity.isFinishing());
        assertFalse(UserModel.getInstance().isLogin());
    }

    @Test
    public void aPasswordUnderSixCharactersIsRefused() {
        LoginActivity activity = login("13800000000", "123");
        Wait.until(() -> dialogMessage() != null);

        // The message comes from the app's own strings, so the six-character check happens on the
        // device.
        assertEquals(activity.getString(R.string.text_error_register_pwd_not_valid), dialogMessage());
        assertFalse(UserModel.getInstance().isLogin());
    }

    /** The finger passes over the blocks in order (1 to 9, row by row). */
    private static void draw(GestureLockViewGroup view, int... blocks) {
        long t = SystemClock.uptimeMillis();
        float cell = view.getWidth() / 3f;
        for (int i = 0; i < blocks.length; i++) {
            float x = (blocks[i] - 1) % 3 * cell + cell / 2, y = (blocks[i] - 1) / 3 * cell + cell / 2;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void theGestureOfTheLastUserLogsThemIn() {
        // Logging this user in makes them the last user, and the logout then leaves the gesture
        // panel to sign them in.
        Wait.until(login("13600000016", "161616")::isFinishing);
        UserModel.getInstance().loginOut(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", GestureLoginFragment.class);
        FragmentParentActivity activity = Robolectric.buildActivity(FragmentParentActivity.class, intent).setup().get();
        GestureLoginFragment panel = (GestureLoginFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(GestureLoginFragment.class.getName());
        // The panel's title shows the last user's phone with its middle digits masked.
        Wait.until(() -> "136****0016".equals(panel.titleView.getText().toString()));

        // A pattern that does not match this user's gesture.
        draw(panel.lockView, 1, 2, 3, 6);
        Wait.until(() -> dialogMessage() != null);
        assertEquals("手势密码错误", dialogMessage());
        // The error dialog is dismissed so the next check cannot read it again.
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(UserModel.getInstance().isLogin());

        // The pattern that matches, which signs the user in.
        draw(panel.lockView, 1, 2, 5, 8);
        Wait.until(() -> UserModel.getInstance().isLogin());
        assertEquals("孙七", UserModel.getInstance().getUserInfo().nickname);
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Resolving through the package manager finds the target class even when the intent names
        // no component.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(home, 0).activityInfo.name);
    }
}
