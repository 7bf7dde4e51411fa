/*
 * Drives the forgotten-password screen under Robolectric against the server that StubServer
 * starts, reaching it the way a user does. The login screen's link is clicked, the intent it
 * starts is replayed into a new PasswordFindActivity, and the instructions dialog is dismissed.
 * One test registers a phone and resets its password with the SMS code the server recorded for it,
 * then checks that the old password is refused and the new one logs in. The other test checks that
 * two different new passwords are answered with a dialog while the screen stays open.
 */
package com.b2c1919.app.ui.pwd;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.SmsModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.login.LoginActivity;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resetting a forgotten password with the SMS code, from the login screen's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordFindTest {
    @Before
    public void start() {
        // Runs before each test, so every screen action and model call below has a server to
        // answer it.
        StubServer.start();
    }

    /** The reset screen as the login screen's link opens it, its instructions read and closed. */
    private static PasswordFindActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Wait.until(() -> true);
        // The activity is built from the very intent the login screen started, so it receives
        // whatever extras the link puts in.
        PasswordFindActivity activity = Robolectric.buildActivity(PasswordFindActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The screen opens with a dialog. Dismissing it makes dialogMessage return null until a
        // new dialog shows, which lets the waits below tell the result dialog apart from this one.
        ShadowDialog.getLatestDialog().dismiss();
        return activity;
    }

    private static void type(PasswordFindActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while the latest dialog is closed, which is what callers poll on. A message
        // view is read only from a dialog that is showing.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void theCodeSentToThePhoneSetsTheNewPassword() {
        // The phone is registered first through the models, with the code the server recorded for
        // it. The default password returned by that registration is kept so the test can show
        // later that it stops working.
        SmsModel.sendRegister("13600160003").toBlocking().single();
        String first = UserModel.register("13600160003", StubServer.lastSmsCode("13600160003")).toBlocking().single().data.defaultPassword;
        PasswordFindActivity activity = open();
        type(activity, R.id.edit_user_name, "13600160003");
        activity.findViewById(R.id.btn_get_verification_code).performClick();
        // The server records a code only once the button's request reaches it, so the test waits
        // for that before typing the code in.
        Wait.until(() -> StubServer.lastSmsCode("13600160003") != null);
        type(activity, R.id.edit_input_verification_code, StubServer.lastSmsCode("13600160003"));
        type(activity, R.id.edit_input_password, "abc12345");
        type(activity, R.id.edit_confirm_password, "abc12345");
        activity.findViewById(R.id.btn_confirm).performClick();
        Wait.until(() -> dialogMessage() != null);

        assertEquals(activity.getString(R.string.dialog_forget_pwd_ok), dialogMessage());
        // After the reset, logging in with the first password must come back with code 1003, and
        // logging in with the new password must succeed.
        assertEquals(1003, UserModel.login("13600160003", first).toBlocking().single().code);
        assertTrue(UserModel.login("13600160003", "abc12345").toBlocking().single().isOk());
    }

    @Test
    public void twoDifferentNewPasswordsAreRefused() {
        PasswordFindActivity activity = open();
        // The phone and the code need not exist. The two passwords differ only by a trailing
        // character, and the test expects that difference alone to be reported.
        type(activity, R.id.edit_user_name, "13900000000");
        type(activity, R.id.edit_input_verification_code, "123456");
        type(activity, R.id.edit_input_password, "abc12345");
        type(activity, R.id.edit_confirm_password, "abc123456");
        activity.findViewById(R.id.btn_confirm).performClick();
        Wait.until(() -> dialogMessage() != null);

        assertEquals(activity.getString(R.string.text_error_forgot_two_pwd_not_exists), dialogMessage());
        // After the refusal, the screen stays open for another try.
        assertFalse(activity.isFinishing());
    }
}
