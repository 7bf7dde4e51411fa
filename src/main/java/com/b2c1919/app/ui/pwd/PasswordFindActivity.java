/*
 * Drives the forgotten-password screen: four text fields feed a presenter, and its phone-validity
 * and form-validity streams enable the get-code and confirm buttons. Clicks on those buttons and
 * on the toolbar menu go to callback objects created with this activity. The static methods that
 * take the activity as their first argument forward into private instance methods. Those methods
 * request a code, submit the new password, start the resend countdown, show the instructions
 * dialog or report success. The progress indicator is shown when a request starts and hidden by
 * the method that handles its outcome.
 */
package com.b2c1919.app.ui.pwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.CustomCountDownTimer;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.PasswordFindDataAction;
import unnamed.PasswordFindDialogClickListener;
import unnamed.PasswordFindMenuListener;
import unnamed.PasswordFindResetAction;
import unnamed.PasswordFindStartAction;
import unnamed.PasswordFindStatusAction;
import unnamed.PasswordFindToggleFunc;
import unnamed.PasswordResetPresenter;

public class PasswordFindActivity extends BaseToolbarActivity {

    private PasswordResetPresenter viewModel;

    private EditText userNameEdit;
    private EditText verificationCodeEdit;
    private TextView getCodeView;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private Button confirmButton;

    CustomCountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built and registered through initViewModel before any of the bindings
        // below subscribe to its streams.
        viewModel = new PasswordResetPresenter(this);
        initViewModel(viewModel);

        setContentView(R.layout.fragment_find_password);
        mToolbar.setTitle(R.string.text_find_password);
        // The help item is added with id 0, and handleMenuClick matches on that same id, so the
        // two values must change together.
        MenuItem message = mToolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.text_message);
        message.setIcon(R.drawable.vector_question_mark);
        message.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(PasswordFindMenuListener.create(this));

        userNameEdit = (EditText) findViewById(R.id.edit_user_name);
        verificationCodeEdit = (EditText) findViewById(R.id.edit_input_verification_code);
        getCodeView = (TextView) getView(R.id.btn_get_verification_code);
        passwordEdit = (EditText) findViewById(R.id.edit_input_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_confirm_password);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // The timer is given the get-code label, the resend label, a total of 1000 * 60 = 60,000
        // and a step of 1,000.
        countDownTimer = new CustomCountDownTimer(getActivity(), getCodeView, R.string.text_get_verification_code, R.string.btn_resend_count, 1000 * 60, 1000);

        // Both buttons start disabled, so nothing can be clicked before the validity streams bound
        // below first emit.
        getCodeView.setEnabled(false);
        confirmButton.setEnabled(false);

        // Phone validity goes through a mapping function before it drives the get-code button,
        // rather than enabling the button directly.
        bindData(viewModel.getPhoneValid().map(PasswordFindToggleFunc.create(this)), RxUtil.enabled(getCodeView));
        bindData(viewModel.getFormValid(), RxUtil.enabled(confirmButton));

        bindUi(RxUtil.textChanges(userNameEdit), viewModel.phoneInput());
        bindUi(RxUtil.textChanges(verificationCodeEdit), viewModel.verifyCodeInput());
        bindUi(RxUtil.textChanges(passwordEdit), viewModel.passwordInput());
        bindUi(RxUtil.textChanges(confirmPasswordEdit), viewModel.confirmPasswordInput());
        bindUi(RxUtil.click(getCodeView), PasswordFindDataAction.create(this));
        bindUi(RxUtil.click(confirmButton), PasswordFindStatusAction.create(this));

        // This runs on every onCreate, so the instructions also appear again whenever the activity
        // is recreated.
        showInstructionsDialog();
    }

    /**
     * Static bridge to the private overload; it returns that method's Boolean unchanged.
     */
    public static Boolean resolveCodeEnabled(PasswordFindActivity context, Boolean phoneValid) {
        return context.resolveCodeEnabled(phoneValid);
    }

    // The code button stays disabled while the countdown text is shown
    private Boolean resolveCodeEnabled(Boolean phoneValid) {
        // Example: with a valid phone (true) and the button still reading the get-code label, the
        // result is true. While the text lacks that label, the result is false whatever the phone
        // state. A null phoneValid is returned as null when the label is present.
        String text = getString(R.string.text_get_verification_code);
        if (!getCodeView.getText().toString().contains(text)) {
            return false;
        } else {
            return phoneValid;
        }
    }

    private void showInstructionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = View.inflate(getActivity(), R.layout.fragment_dialog_tips_layout, null);
        TextView titleView = (TextView) dialogLayout.findViewById(R.id.title);
        titleView.setText(getString(R.string.text_find_password_instructions));
        LinearLayout containerView = (LinearLayout) dialogLayout.findViewById(R.id.recycler_container);
        Button confirmView = (Button) dialogLayout.findViewById(R.id.btn_confirm);
        confirmView.setText(getString(R.string.text_know));

        SettingsViewHolder.createTwoLineItem(containerView, getString(R.string.text_mobile_phone_find_password), getString(R.string.text_mobile_phone_find_password_content), R.drawable.vector_mobile_phone);
        SettingsViewHolder.createTwoLineItem(containerView, getString(R.string.text_customer_service), Html.fromHtml(getString(R.string.text_customer_service_content)), R.drawable.vector_telephone);
        builder.setView(dialogLayout);
        // show() both displays the dialog and returns it, and that instance goes to the click
        // listener so the confirm button can dismiss this particular dialog.
        confirmView.setOnClickListener(PasswordFindDialogClickListener.create(builder.show()));
    }

    public static void dismissDialog(AlertDialog context, View v) {
        closeDialog(context, v);
    }

    /**
     * Dismisses the given dialog; the clicked view is not consulted.
     */
    private static void closeDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void submitNewPassword(PasswordFindActivity context, Object data) {
        context.submitNewPassword(data);
    }

    private void submitNewPassword(Object data) {
        // The progress indicator shown here is hidden in showFindSuccess.
        setProgressVisible(true);
        // The callback object created here is handed to the presenter together with the reset
        // request.
        viewModel.resetPassword(PasswordFindStartAction.create(this));
    }

    public static void startCountdown(PasswordFindActivity context) {
        context.startCountdown();
    }

    private void startCountdown() {
        // The progress indicator is cleared before the countdown starts.
        setProgressVisible(false);
        countDownTimer.start();
    }

    public static boolean handleMenuClick(PasswordFindActivity context, MenuItem item) {
        return context.handleMenuClick(item);
    }

    private boolean handleMenuClick(MenuItem item) {
        // Only the help item with id 0 is handled; returning false for any other id leaves the
        // click to other handlers.
        if (item.getItemId() == 0) {
            showInstructionsDialog();
            return true;
        }
        return false;
    }

    public static void requestCode(PasswordFindActivity context, Object data) {
        context.requestCode(data);
    }

    private void requestCode(Object data) {
        // The keyboard is closed and progress shown before the presenter is asked to send a code.
        dismissKeyboard();
        setProgressVisible(true);
        viewModel.sendVerifyCode(PasswordFindResetAction.create(this));
    }


    public static void showFindSuccess(PasswordFindActivity context) {
        context.showFindSuccess();
    }

    private void showFindSuccess() {
        // Progress is hidden before the success dialog with the forgotten-password message is
        // created.
        setProgressVisible(false);
        DialogUtil.createDialogViewWithFinish(getActivity(), getString(R.string.dialog_forget_pwd_ok));
    }


}
