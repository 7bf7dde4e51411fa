/*
 * Exercises registration under Robolectric. Each test starts the server, logs the user out, and
 * opens RegisterActivity from the intent that the login screen's register link starts for a
 * result. The main path types a phone number and requests a code. It then waits for the code on
 * the server and for the button's countdown label, ticks the agreement and registers. The register
 * screen's result is handed back to the same LoginActivity, whose dialog must show the account and
 * its initial password, and that password must then log in. The other tests cover registering
 * without agreeing, and the agreement link opening an in-app web page.
 */
package com.b2c1919.app.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.login.LoginActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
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
 * Registering from the login screen's link with a phone and the SMS code sent to it, and
 * reading the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void start() {
        StubServer.start();
        // Each test starts logged out, so a session left by an earlier test cannot change what the
        // login and register screens do.
        UserModel.getInstance().loginOut(false);
    }

    /**
     * Set by open and kept so the registration test can deliver the register screen's result back
     * to the same login screen, with the same request that started it.
     */
    private LoginActivity login;
    private Intent registerIntent;

    /** The register screen as the login screen's link opens it. */
    private RegisterActivity open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The link starts the register screen for a result. Clearing the started list afterwards
        // keeps later getNextStartedActivity calls on the login screen from returning this intent
        // again.
        registerIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).clearNextStartedActivities();
        return Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCodeSentToThePhoneRegistersItAndTheLoginScreenTellsItsPassword() {
        RegisterActivity register = open();
        ((EditText) register.findViewById(R.id.edit_input_phone_number)).setText("13600160001");
        register.findViewById(R.id.btn_get_verification_code).performClick();
        Wait.until(() -> StubServer.lastSmsCode("13600160001") != null);
        // Besides the code, the test also waits for the code button's countdown label, so the send
        // has finished updating the screen before the form is filled in.
        Wait.until(() -> text(register, R.id.btn_get_verification_code).equals("60秒后重新发送"));
        ((EditText) register.findViewById(R.id.edit_input_verification_code)).setText(StubServer.lastSmsCode("13600160001"));
        ((CheckBox) register.findViewById(R.id.checkbox_agree)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        // The register screen finishes once registration succeeds, and its result intent and
        // result code are read only after that.
        Wait.until(register::isFinishing);

        Intent result = shadowOf(register).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Handing the result to the login screen is what brings up its tips dialog. The initial
        // password is read from the UserInfo parcelled under KEY_FIELD rather than written into
        // the test.
        shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, result);
        String password = ((UserInfo) result.getParcelableExtra("KEY_FIELD")).defaultPassword;
        // The first row of the dialog's recycler_container carries the account text. It is read
        // through SettingsViewHolder's subtitleView.
        ViewGroup tips = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_container);
        assertEquals("您的账号为13600160001，初始密码为" + password,
                new SettingsViewHolder(tips.getChildAt(0)).subtitleView.getText().toString());
        assertTrue(UserModel.login("13600160001", password).toBlocking().single().isOk());
    }

    @Test
    public void withoutAgreeingToTheAgreementNothingIsRegistered() {
        RegisterActivity register = open();
        ((EditText) register.findViewById(R.id.edit_input_phone_number)).setText("13600160002");
        ((EditText) register.findViewById(R.id.edit_input_verification_code)).setText("123456");
        // No code is ever requested here. With the agreement box left unchecked, the register
        // click must be answered with the not-agreed dialog and the screen must stay open.
        register.findViewById(R.id.btn_register).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(register.getString(R.string.text_not_agree_agreement),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(register.isFinishing());
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPageInTheApp() {
        // Makes Robolectric check started activities against the manifest, so the link would fail
        // to start the web page activity if it were not declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RegisterActivity register = open();
        register.findViewById(R.id.tv_user_register_protocol).performClick();
        Wait.until(() -> true);

        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page must point at the local server's agreement page. Only the prefix is checked, so
        // any query parameters are accepted.
        assertTrue(page.getDataString().startsWith("http://localhost:18919/h5/index/protocol.do?"));
    }
}
