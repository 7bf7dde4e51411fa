/*
 * Password login screen. The username and password fields feed the presenter's listeners, and the
 * presenter enables the login button and fills in the saved username. A login click dismisses the
 * keyboard, shows progress and calls the presenter with a completion action. Intent extras supply
 * a mobile number and a flag; when the flag is set, both a successful login and the back key open
 * the drink screen before finishing. Registering is started for a result, and a successful result
 * shows a dialog with the new account's mobile and default password, while gesture login opens as
 * a fragment over the frame holder.
 */
package com.b2c1919.app.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.home.drink.DrinkActivity;
import com.b2c1919.app.ui.pwd.PasswordFindActivity;
import com.b2c1919.app.ui.register.RegisterActivity;
import com.b2c1919.app.util.DialogUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.LoginClickListener;
import unnamed.LoginCompleteAction;
import unnamed.LoginDialogClickListener;
import unnamed.LoginDismissAction;
import unnamed.LoginEventAction;
import unnamed.LoginFailureAction;
import unnamed.LoginPresenter;
import unnamed.LoginRunnable;
import unnamed.LoginSuccessAction;

public class LoginActivity extends BaseToolbarActivity {
    private EditText userNameInput; //用户名输入
    private EditText passwordInput; //密码输入
    private ImageView passwordToggleView; //明文显示
    private TextView registerView; //注册
    private TextView forgetPasswordView;//忘记密码
    private Button loginButton; //登录
    private TextView gestureLoginView;//手势登录

    private LoginPresenter viewModel;

    /**
     * Links the register launch in openRegister to the result check in onActivityResult.
     */
    private static final int REQUEST_CODE_REGISTER = 1;//注册请求码
    private String mobile;

    /**
     * Tracks whether the password is shown as plain text; it starts false to match the masked
     * input type set in onCreate.
     */
    private boolean passwordVisible;
    /**
     * Read from the KEY_BOOLEAN extra; when true, back and login success go to the drink screen
     * instead of just finishing.
     */
    private boolean returnToDrink = false;

    // Entry points used by the generated listener classes.
    public static void onConfirmClick(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    public static void showMobileDialog(LoginActivity activity) {
        activity.showMobileDialog();
    }

    public static void togglePasswordVisibility(LoginActivity activity, View view) {
        activity.togglePasswordVisibility(view);
    }

    public static void login(LoginActivity activity, Object view) {
        activity.login(view);
    }

    public static void onLoginSuccess(LoginActivity activity) {
        activity.onLoginSuccess();
    }

    public static void openGestureLogin(LoginActivity activity, Object view) {
        activity.openGestureLogin(view);
    }

    public static void openRegister(LoginActivity activity, Object view) {
        activity.openRegister(view);
    }

    public static void openPasswordFind(LoginActivity activity, Object view) {
        activity.openPasswordFind(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any binding below uses it.
        viewModel = new LoginPresenter(this);
        initViewModel(viewModel);

        setContentView(R.layout.activity_login_layout);
        mToolbar.setTitle(R.string.text_login);
        // Either extra may be missing: mobile is then null and the flag defaults to false.
        mobile = getActivity().getIntent().getStringExtra("KEY_VALUE");
        returnToDrink = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);

        userNameInput = (EditText) findViewById(R.id.edit_user_name);
        passwordInput = (EditText) findViewById(R.id.edit_input_password);
        passwordToggleView = (ImageView) findViewById(R.id.imageview_password_visible);
        registerView = (TextView) findViewById(R.id.tv_register);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        loginButton = (Button) findViewById(R.id.button_login);
        gestureLoginView = (TextView) findViewById(R.id.tv_gesture_login);

        // Click streams from the login button and gesture link go through bindUi, while register
        // and forgot-password clicks are subscribed to directly.
        bindUi(RxUtil.click(loginButton), LoginSuccessAction.of(this));
        bindUi(RxUtil.click(gestureLoginView), LoginFailureAction.of(this));
        RxUtil.click(registerView).subscribe(LoginCompleteAction.of(this));
        RxUtil.click(forgetPasswordView).subscribe(LoginEventAction.of(this));

        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordToggleView.setOnClickListener(LoginClickListener.of(this));
        // The gesture login link starts hidden.
        gestureLoginView.setVisibility(View.GONE);

        // Presenter output drives the button's enabled state and the username field, and text
        // changes from both fields flow back to the presenter's listeners.
        bindData(viewModel.getLoginEnabledSubject(), RxUtil.enabled(loginButton));
        bindData(viewModel.getUsernameSubject(), RxUtil.text(userNameInput));
        bindUi(RxUtil.textChanges(userNameInput), viewModel.getUsernameListener());
        bindUi(RxUtil.textChanges(passwordInput), viewModel.getPasswordListener());
        // Runs after the bindings so the loaded username reaches the field.
        viewModel.loadUsername();
        // Only when the flag is set and a mobile number came in; the runnable is posted 500 ms
        // later on the username field.
        if (returnToDrink && !TextUtils.isEmpty(mobile)) {
            userNameInput.postDelayed(LoginRunnable.of(this), 500L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "result");
        // Only a successful register result that carries data is handled; the UserInfo is read
        // from the KEY_FIELD extra.
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == Activity.RESULT_OK && data != null) {
            UserInfo userInfo = data.getParcelableExtra("KEY_FIELD");
            showTipsDialog(userInfo.mobile, userInfo.defaultPassword);
        }
    }

    private void showTipsDialog(String mobile, String password) {
        //弹出提示对话框。
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_tips_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getString(R.string.text_login_instructions));
        LinearLayout container = (LinearLayout) view.findViewById(R.id.recycler_container);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        confirmButton.setText(getString(R.string.text_know));
        // The first row formats the mobile and password into an HTML string resource; the second
        // is a fixed instruction row.
        SettingsViewHolder.createTwoLineItem(container, getString(R.string.text_login_info),
                Html.fromHtml(getString(R.string.text_login_info_content, mobile, password)),
                R.drawable.vector_exclamatory_mark);
        SettingsViewHolder.createTwoLineItem(container, getString(R.string.text_modify_password),
                getString(R.string.text_modify_password_content),
                R.drawable.vector_spanner_24);
        dialogBuilder.setView(view);
        // show() both displays the dialog and returns it, so the confirm listener can close that
        // same dialog.
        confirmButton.setOnClickListener(LoginDialogClickListener.of(dialogBuilder.show()));
    }

    @Override
    public void onBackPressed() {
        // With the flag set, back opens the drink screen and finishes instead of the default back
        // behaviour.
        if (!returnToDrink) {
            super.onBackPressed();
        } else {
            DrinkActivity.start(getActivity());
            finish();
        }
    }

    private void login(Object view) {
        dismissKeyboard();
        setProgressVisible(true);
        // The progress shown here is hidden again in onLoginSuccess.
        viewModel.login(LoginDismissAction.of(this));
    }

    private void onLoginSuccess() {
        // Hides the progress, then either finishes or first opens the drink screen, following the
        // same flag as onBackPressed.
        setProgressVisible(false);
        if (!returnToDrink) {
            finish();
        } else {
            DrinkActivity.start(getActivity());
            finish();
        }

    }

    private void openRegister(Object view) {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        // Launched for a result so onActivityResult can show the new account's login details.
        startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    private void openGestureLogin(Object view) {
        dismissKeyboard();
        FragmentManager fm = getSupportFragmentManager();
        GestureLoginFragment fragment = new GestureLoginFragment();
        // Adds the gesture fragment to the frame holder under its class name, sliding in from the
        // bottom; commitNow attaches it synchronously.
        fm.beginTransaction().setCustomAnimations(com.biz.http.R.anim.abc_slide_in_bottom, com.biz.http.R.anim.abc_slide_out_top)
                .add(R.id.frame_holder, fragment, GestureLoginFragment.class.getName()).commitNow();
    }

    private void openPasswordFind(Object view) {
        startActivity(new Intent(getActivity(), PasswordFindActivity.class));
    }

    /**
     * A null dialog is ignored; the view argument is not used.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showMobileDialog() {
        // Uses the mobile number from the KEY_VALUE extra, which may be null.
        DialogUtil.createDialogView(getActivity(), mobile);
    }

    /**
     * Each call flips the state: hidden text gets the password transformation and the invisible
     * icon, while shown text gets HideReturnsTransformationMethod and the visible icon.
     */
    private void togglePasswordVisibility(View view) {
        if (passwordVisible) {
            passwordVisible = false;
            passwordToggleView.setImageResource(R.drawable.vector_invisible_24);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the caret back at the end of the text after the transformation changes.
            passwordInput.setSelection(passwordInput.getText().length());
        } else {
            passwordVisible = true;
            passwordToggleView.setImageResource(R.drawable.vector_visible_24);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }
}
