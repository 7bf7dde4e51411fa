/*
 * Holds the registration form's phone and code, and after every edit republishes two flags through
 * BehaviorSubjects: whether the phone is non-empty and whether both fields are. sendSmsCode and
 * register trim and validate the phone, then submit a request whose response handler calls back
 * into handleSmsResponse or handleRegisterResponse. Server-side failures and thrown errors both
 * end up on the inherited error subject. Text edits are meant to arrive through the listeners from
 * getPhoneListener and getCodeListener.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.SmsModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.model.entity.UserInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.ValidUtil;
import com.torrelin.eshop.R;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class RegisterPresenter extends BasePresenter2 {

  /**
   * Created without an initial value, so subscribers receive nothing until the first edit; after
   * that they get the latest state at once.
   */
  private final BehaviorSubject<Boolean> formValid = BehaviorSubject.create();
  private final BehaviorSubject<Boolean> phoneFilled = BehaviorSubject.create();
  private String phone;
  private String code;

  public RegisterPresenter(Object source) {
    super(source);
  }

  static void onSmsSuccess(String s) {
  }

  static void onSmsFailure(Throwable t) {
  }

  /**
   * On success the caller's Action0 is the completion callback of a one-item stream, so it runs
   * after SmsSuccessAction has received the item. A non-ok response publishes the server's code
   * and message as a RestErrorInfo instead, and the action is not run.
   */
  void handleSmsResponse(Action0 action, ResponseJson o) {
    if (o.isOk()) {
      //noinspection unchecked
      Observable.just("")
          .subscribe(SmsSuccessAction.getInstance(),
              SmsFailureAction.getInstance(),
              action);
    } else {
      error.onNext(new RestErrorInfo(o.code, o.msg));
    }
  }

  void handleRegisterResponse(Action1 action, ResponseJson o) {
    if (o.isOk()) {
      UserInfo user = (UserInfo) o.data;
      // An ok response without user data is turned into an error, so the caller's action only ever
      // receives a non-null UserInfo.
      if (user == null) {
        throw new TextErrorException(getString(R.string.text_response_error));
      }

      AppAnalyticsUtil.register(user.mobile);
      Observable.just(user)
          .subscribe(action);
    } else {
      error.onNext(new RestErrorInfo(o.code, o.msg));
    }
  }

  void showError(Throwable throwable) {
    error.onNext(getError(throwable));
  }

  void setPhone(String s) {
    this.phone = s;
    updateFormState();
  }

  void setCode(String code) {
    this.code = code;
    updateFormState();
  }

  void showError2(Throwable throwable) {
    error.onNext(getError(throwable));
  }

  /**
   * Example: phone "1" with code null publishes phoneFilled true and formValid false; once a
   * non-empty code is set, formValid becomes true.
   */
  private void updateFormState() {
    phoneFilled.onNext(!TextUtils.isEmpty(this.phone));
    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
      formValid.onNext(true);
    } else {
      formValid.onNext(false);
    }
  }

  public Action1<String> getCodeListener() {
    return CodeChangeListener.create(this);
  }

  public void sendSmsCode(Action0 action) {
    // Trimming happens before validation and is stored back, so surrounding spaces neither fail
    // the check nor reach the request; a null phone stays null and goes to the validator.
    if (phone != null) {
      phone = phone.trim();
    }
    if (!ValidUtil.phoneNumberValid(phone)) {
      error.onNext(getErrorString(R.string.text_error_register_phone_not_valid));
    } else {
      submitRequest(SmsModel.sendRegister(phone),
          SmsResponseHandler.create(this, action),
          SmsErrorHandler.create(this));
    }
  }

  public void register(Action1<UserInfo> action) {
    if (phone != null) {
      phone = phone.trim();
    }
    if (!ValidUtil.phoneNumberValid(phone)) {
      error.onNext(getErrorString(R.string.text_error_register_phone_not_valid));
    } else {
      // The code is sent as stored, with no trimming or emptiness check here; only formValid
      // reflects whether it is empty.
      submitRequest(UserModel.register(phone,
          code),
          RegisterResponseHandler.create(this, action),
          RegisterErrorAction.create(this));
    }
  }

  public Action1<String> getPhoneListener() {
    return PhoneChangeListener.create(this);
  }

  public BehaviorSubject<Boolean> getFormValid() {
    return formValid;
  }

  public BehaviorSubject<Boolean> getPhoneFilled() {
    return phoneFilled;
  }
}
