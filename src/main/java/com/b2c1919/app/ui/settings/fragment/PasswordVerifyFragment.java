/*
 * Screen that asks for the account password again by reusing the login layout with its user name,
 * register and gesture-login parts hidden. The typed password is checked through
 * PasswordVerifyPresenter. On success the activity finishes with RESULT_OK and the typed text
 * under the KEY_PWD extra. A toggle shows or hides the password text, and a link opens the
 * password recovery screen.
 */
package com.b2c1919.app.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.ui.pwd.PasswordFindActivity;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.PasswordVerifyPresenter;

public class PasswordVerifyFragment extends GestureBaseFragment {
    private PasswordVerifyPresenter presenter;
    private EditText passwordInput;
    private Button loginButton;
    private ImageView visibilityToggle;
    private TextView forgetPwdView2;
    boolean passwordVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter gets the host activity, not this fragment.
        presenter = new PasswordVerifyPresenter(getActivity());
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces the base gesture layout with the login form.
        return inflater.inflate(R.layout.activity_login_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Does not call the base onViewCreated, so the inherited gesture view fields stay unset in
        // this fragment.
        passwordInput = (EditText) findViewById(R.id.edit_input_password);
        visibilityToggle = (ImageView) findViewById(R.id.imageview_password_visible);
        forgetPwdView2 = (TextView) findViewById(R.id.tv_forget_password);
        loginButton = (Button) findViewById(R.id.button_login);
        findViewById(R.id.edit_user_name).setVisibility(View.GONE);
        visibilityToggle.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_register).setVisibility(View.GONE);
        findViewById(R.id.tv_gesture_login).setVisibility(View.GONE);

        // The field starts masked, which matches passwordVisible starting as false.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint(R.string.text_hint_login_password);
        loginButton.setText(R.string.btn_confirm);

        visibilityToggle.setOnClickListener(v -> togglePasswordVisibility(v));

        // The forgot-password link opens the recovery screen; the login button goes through bindUi
        // instead.
        RxUtil.click(forgetPwdView2).subscribe(o -> openPasswordFind(o));
        bindUi(RxUtil.click(loginButton), o -> login(o));
    }

    private void login(Object o) {
        hideKeyboard();
        setProgressVisible(true);
        // The password is read when the button is pressed, and onLoginSuccess runs only when the
        // presenter reports success.
        presenter.verifyPassword(
                result -> onLoginSuccess(result),
                passwordInput.getText().toString());
    }

    private void onLoginSuccess(Object o) {
        setProgressVisible(false);
        Intent intent = new Intent();
        // Reads the field again, so the returned text is whatever is typed when success arrives.
        intent.putExtra("KEY_PWD", passwordInput.getText().toString());
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void togglePasswordVisibility(View v) {
        // Each tap flips the flag and sets the matching icon and transformation, then moves the
        // cursor to the end of the text.
        if (passwordVisible) {
            passwordVisible = false;
            visibilityToggle.setImageResource(R.drawable.vector_invisible_24);
            passwordInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            passwordInput.setSelection(passwordInput.getText().length());

        } else {
            passwordVisible = true;
            visibilityToggle.setImageResource(R.drawable.vector_visible_24);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    private void openPasswordFind(Object o) {
        startActivity(new Intent(getActivity(), PasswordFindActivity.class));
    }
}
