/*
 * Holds a password-reset form made of phone, verification code, password and confirmation, fed
 * through the Action1 callbacks returned by the *Input methods. Each setter stores its field and
 * calls updateValidity, which pushes into two BehaviorSubjects that callers read through the
 * getters. sendVerifyCode and resetPassword check the fields locally, push a message on the
 * inherited error stream on failure, and otherwise pass a model request and handlers to
 * submitRequest. The on*Response methods run the caller's Action0 only for an OK response.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.SmsModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.util.ValidUtil;
import com.torrelin.eshop.R;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class PasswordResetPresenter extends BasePresenter {

    /**
     * Emits true only when all four fields are non-empty. Nothing is emitted before the first
     * setter call, and later subscribers get the latest value.
     */
    private final BehaviorSubject<Boolean> formValid = BehaviorSubject.create();

    private String phone;

    private String verifyCode;

    private String password;

    private String confirmPassword;

    /**
     * Emits whether the phone is non-empty. It is republished on every setter call, not only on
     * phone changes.
     */
    private final BehaviorSubject<Boolean> phoneValid = BehaviorSubject.create();


    public PasswordResetPresenter(Object host) {
        super(host);
    }

    void emitResetError(Throwable error) {
        this.error.onNext(getError(error));
    }

    final void setPhone(final String phone) {
        this.phone = phone;
        updateValidity();
    }

    final void setPassword(final String password) {
        this.password = password;
        updateValidity();
    }

    void emitSendCodeError(Throwable error) {
        this.error.onNext(getError(error));
    }

    final void setVerifyCode(final String verifyCode) {
        this.verifyCode = verifyCode;
        updateValidity();
    }

    public Action1<String> passwordInput() {
        return PasswordResetPasswordInputAction.create(this);
    }

    void setConfirmPassword(final String password) {
        this.confirmPassword = password;
        updateValidity();
    }

    /**
     * The checks run in order and only the first failure is reported. For example, a valid phone
     * with password "abc" stops at the length check, and the confirmation is never examined.
     */
    public void resetPassword(final Action0 callback) {
        if (!ValidUtil.phoneNumberValid(phone)) {
            error.onNext(getErrorString(R.string.text_error_register_phone_not_valid));
        } else if (password != null && password.length() < 6) {
            error.onNext(getErrorString(R.string.text_error_pwd_length));
        } else if (confirmPassword != null && confirmPassword.length() < 6) {
            error.onNext(getErrorString(R.string.text_error_pwd_length));
        } else if (!ValidUtil.pwdValid(password)) {
            error.onNext(getErrorString(R.string.text_error_invalid_password));
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || !password.equals
                (confirmPassword)) {
            error.onNext(getErrorString(R.string.text_error_forgot_two_pwd_not_exists));
        } else {
            // The verification code is not checked here and is sent exactly as stored.
            submitRequest(UserModel.resetPassword(phone, verifyCode, password),
                    AccountActionResultHandler.create(this, callback),
                    AccountFailureHandler.create(this));
        }
    }

    public void sendVerifyCode(final Action0 callback) {
        if (!TextUtils.isEmpty(phone)) {
            // The trimmed value replaces the stored phone, so later resetPassword calls also see
            // it without surrounding spaces.
            phone = phone.trim();
        }
        if (!ValidUtil.phoneNumberValid(phone)) {
            error.onNext(getErrorString(R.string.text_error_register_phone_not_valid));
        } else {
            submitRequest(SmsModel.sendFindPwd(phone),
                    AccountResultHandler.create(this, callback),
                    AccountErrorReporter.create(this));
        }
    }

    /**
     * Both subjects receive a value on every call, even when unchanged, so subscribers can see
     * repeated equal values.
     */
    private void updateValidity() {
        phoneValid.onNext(!TextUtils.isEmpty(phone));
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty
                (password) && !TextUtils.isEmpty
                (confirmPassword)) {
            formValid.onNext(true);
        } else {
            formValid.onNext(false);
        }
    }

    public Action1<String> confirmPasswordInput() {
        return PasswordResetConfirmPasswordInputAction.create(this);
    }

    public Action1<String> verifyCodeInput() {
        return PasswordResetVerifyCodeAction.create(this);
    }

    public Action1<String> phoneInput() {
        return PasswordResetPhoneInputAction.create(this);
    }

    public BehaviorSubject<Boolean> getPhoneValid() {
        return phoneValid;
    }

    public BehaviorSubject<Boolean> getFormValid() {
        return formValid;
    }

    /**
     * On an OK response, one empty string is emitted: PasswordResetLogSentAction receives it, then
     * the callback runs as onCompleted. Otherwise the response code and message become a
     * RestErrorInfo on the error stream, and the callback never runs.
     */
    final void onResetPasswordResponse(final Action0 callback, final ResponseJson json) {
        if (json.isOk()) {
            Observable.just("")
                    .subscribe(PasswordResetLogSentAction.getInstance(),
                            PasswordResetLogFailureAction.getInstance(), callback);
        } else {
            this.error.onNext(new RestErrorInfo(json.code, json.msg));
        }
    }

    static void logFailure(Throwable error) {
    }

    static void logError(Throwable error) {
    }

    /**
     * Same shape as onResetPasswordResponse, but ToastMessageAction receives the empty string and
     * PasswordResetLogErrorAction is the error handler.
     */
    final void onSendCodeResponse(final Action0 callback, final ResponseJson json) {
        if (json.isOk()) {
            Observable.just("")
                    .subscribe(ToastMessageAction.getInstance(), PasswordResetLogErrorAction
                                    .getInstance(),
                            callback);
        } else {
            this.error.onNext(new RestErrorInfo(json.code, json.msg));
        }
    }

    static void logSent(String text) {
    }

    static void logSuccess(String text) {
    }
}
