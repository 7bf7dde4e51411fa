/*
 * Validates a change-password form and sends it through UserModel.changePassword. Three Action1
 * factories return callbacks that store the old, new and confirm values, and each store recomputes
 * the submittable flag. submit runs its checks in a fixed order, emits the first failing message
 * on the inherited error subject, and makes the request only when every check passes, routing the
 * response to handleChangeResponse and failures to handleError.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.util.ValidUtil;
import com.torrelin.eshop.R;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ChangePasswordPresenter extends BasePresenter {
  /**
   * True only while all three password fields are non-empty; replays its latest value to new
   * subscribers.
   */
  private final BehaviorSubject<Boolean> submittable = BehaviorSubject.create();

  private String oldPassword;

  private String newPassword;

  private String confirmPassword;

  public ChangePasswordPresenter(java.lang.Object o) {
    super(o);
  }

  public BehaviorSubject<java.lang.Boolean> getSubmittable() {
    return submittable;
  }

  public void submit(Action0 onSuccess) {
    // Length checks run first and skip null values, which then reach ValidUtil.pwdValid. Example:
    // old password "12345" fails here with the length message before any format check.
    if (oldPassword != null && oldPassword.length() < 6) {
      error.onNext(getErrorString(R.string.text_error_pwd_length));
    } else if (newPassword != null && newPassword.length() < 6) {
      error.onNext(getErrorString(R.string.text_error_pwd_length));
    } else if (confirmPassword != null && confirmPassword.length() < 6) {
      error.onNext(getErrorString(R.string.text_error_pwd_length));
    } else if (!ValidUtil.pwdValid(newPassword)) {
      error.onNext(getErrorString(R.string.text_error_invalid_password));
    } else if (!ValidUtil.pwdValid(oldPassword)) {
      error.onNext(getErrorString(R.string.text_error_invalid_password));
    } else if (!TextUtils.equals(newPassword, confirmPassword)) {
      error.onNext(getErrorString(R.string.text_error_forgot_two_pwd_not_exists));
    } else if (TextUtils.equals(oldPassword, newPassword)) {
      error.onNext(getErrorString(R.string.text_error_forgot_old_new_is_exists));
    } else {
      submitRequest(UserModel.changePassword(oldPassword, newPassword), ChangePasswordResponseAction.create(this, onSuccess), ChangePasswordErrorAction.create(this));
    }
  }

  public Action1<String> oldPasswordAction() {
    return OldPasswordAction.create(this);
  }

  public Action1<String> newPasswordAction() {
    return NewPasswordAction.create(this);
  }

  public Action1<String> confirmPasswordAction() {
    return ConfirmPasswordAction.create(this);
  }

  void setConfirmPassword(String password) {
    this.confirmPassword = password;
    updateSubmittable();
  }

  void setOldPassword(String password) {
    this.oldPassword = password;
    updateSubmittable();
  }

  final void setNewPassword(String password) {
    this.newPassword = password;
    updateSubmittable();
  }

  /**
   * Only emptiness is checked here, not length or format, so a true flag does not mean submit will
   * pass its checks.
   */
  private void updateSubmittable() {
    if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) &&
        !TextUtils.isEmpty(confirmPassword)) {
      submittable.onNext(true);
    } else {
      submittable.onNext(false);
    }
  }

  void handleError(Throwable t) {
    this.error.onNext(getError(t));
  }

  final void handleChangeResponse(Action0 onSuccess, ResponseJson json) {
    if (json.isOk()) {
      // Only the completion callback matters; the emitted value and errors are ignored.
      Observable.just("")
          .subscribe(NoopStringAction.getInstance(), NoopErrorAction.getInstance(), onSuccess);
    } else {
      // A non-OK response is reported with the server code and message instead of running
      // onSuccess.
      error.onNext(new RestErrorInfo(json.code, json.msg));
    }
  }

  /**
   * Empty handlers used by the NoopStringAction and NoopErrorAction singletons when
   * handleChangeResponse subscribes.
   */
  static void ignoreString(String s) {}

  static void ignoreError(Throwable t) {}
}
