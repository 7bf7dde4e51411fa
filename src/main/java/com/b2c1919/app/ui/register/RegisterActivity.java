/*
 * Drives the registration screen: phone and code text changes feed the presenter, and its
 * form-valid and phone-filled streams enable the register and get-code buttons. Clicks on the
 * protocol link, the register button and the get-code button are bound to callback objects created
 * with this activity. The static methods that take the activity first forward into private
 * methods. These request an SMS code, submit the registration, start the countdown, open the
 * protocol page or return the new user to the caller.
 */
package com.b2c1919.app.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.CustomCountDownTimer;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.RegisterErrorHandler;
import unnamed.RegisterOutcomeHandler;
import unnamed.RegisterPresenter;
import unnamed.RegisterResetAction;
import unnamed.RegisterSmsSentHandler;
import unnamed.RegisterUserInfoHandler;

public class RegisterActivity extends BaseToolbarActivity {

    private RegisterPresenter viewModel;

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeView;
    private CheckBox agreeCheckBox;
    private TextView protocolView;
    private Button registerButton;

    CustomCountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new RegisterPresenter(this);
        initViewModel(viewModel);

        setContentView(R.layout.fragment_register_layout);
        mToolbar.setTitle(R.string.text_register_quickly);

        phoneEdit = (EditText) findViewById(R.id.edit_input_phone_number);
        codeEdit = (EditText) findViewById(R.id.edit_input_verification_code);
        getCodeView = (TextView) getView(R.id.btn_get_verification_code);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree);
        protocolView = (TextView) findViewById(R.id.tv_user_register_protocol);
        registerButton = (Button) findViewById(R.id.btn_register);

        // The timer is given the get-code label, the resend label, a total of 1000 * 60 = 60,000
        // and a step of 1,000.
        countDownTimer = new CustomCountDownTimer(getActivity(), getCodeView, R.string.text_get_verification_code, R.string.btn_resend_count, 1000 * 60, 1000);

        // Only the get-code button is disabled up front; the register button's state comes solely
        // from the form-valid binding.
        getCodeView.setEnabled(false);

        bindUi(RxUtil.textChanges(phoneEdit), viewModel.getPhoneListener());

        bindUi(RxUtil.textChanges(codeEdit), viewModel.getCodeListener());

        bindData(viewModel.getFormValid(), RxUtil.enabled(registerButton));
        bindData(viewModel.getPhoneFilled(), RxUtil.enabled(getCodeView));
        bindUi(RxUtil.click(protocolView), RegisterSmsSentHandler.create(this));
        bindUi(RxUtil.click(registerButton), RegisterErrorHandler.create(this));
        bindUi(RxUtil.click(getCodeView), RegisterOutcomeHandler.create(this));
    }

    public static void requestCode(RegisterActivity context, Object data) {
        context.requestCode(data);
    }

    private void requestCode(Object data) {
        // The keyboard is closed and progress shown before the presenter is asked for an SMS code.
        dismissKeyboard();
        setProgressVisible(true);
        viewModel.sendSmsCode(RegisterResetAction.create(this));
    }

    public static void submitRegister(RegisterActivity context, Object data) {
        context.submitRegister(data);
    }

    private void submitRegister(Object data) {
        dismissKeyboard();
        // Registration is sent only when the agreement box is ticked. Otherwise a dialog reports
        // that the agreement was not accepted, and no request is made and no progress is shown.
        if (agreeCheckBox.isChecked()) {
            setProgressVisible(true);
            viewModel.register(RegisterUserInfoHandler.create(this));
        } else {
            DialogUtil.createDialogView(this, getString(R.string.text_not_agree_agreement));
        }
    }

    public static void finishWithUser(RegisterActivity context, UserInfo user) {
        context.finishWithUser(user);
    }

    private void finishWithUser(UserInfo user) {
        // Hides progress, then hands the user back under the extra key KEY_FIELD with RESULT_OK
        // before finishing. An activity that started this one for a result reads the user from
        // that key.
        setProgressVisible(false);
        Intent intent = new Intent();
        intent.putExtra("KEY_FIELD", user);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void startCountdown(RegisterActivity context) {
        context.startCountdown();
    }

    private void startCountdown() {
        // The countdown starts first and the progress indicator is hidden afterwards.
        countDownTimer.start();
        setProgressVisible(false);
    }

    public static void openProtocol(RegisterActivity context, Object data) {
        context.openProtocol(data);
    }

    private void openProtocol(Object data) {
        dismissKeyboard();
        // The protocol address is the concatenation of two string resources, a base part followed
        // by a path part.
        startUrl(getString(R.string.api_init_master_head) + getString(R.string.api_protocol));
    }


}
