/*
 * Holds a bank-card form and uses UserModel to load and save it. Four string subjects push loaded
 * values to the view, while four Action1 factories return callbacks that write edits back into one
 * lazily created BankcardInfo and recompute the submittable flag. loadBankcardInfo and submit both
 * go through submitRequest, with small adapter classes routing responses and errors back to the
 * package-private handle methods. Empty fields and non-OK save responses are reported on the
 * inherited error subject; a non-OK load response is thrown instead.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.BankcardInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.torrelin.eshop.R;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class BankcardPresenter extends BasePresenter {
  /**
   * Emits true only when all four card fields are non-empty; as a BehaviorSubject it replays the
   * latest value to a new subscriber.
   */
  private final BehaviorSubject<Boolean> submittable = BehaviorSubject.create();

  /**
   * Created on first access by getBankcardInfo; loaded data and user edits both write into this
   * one object, and submit sends it.
   */
  private BankcardInfo bankcardInfo;

  /**
   * Each of the four field subjects carries loaded values to the view; edits arrive through the
   * setters, which do not emit on these subjects.
   */
  private final BehaviorSubject<java.lang.String> accountNameSubject = BehaviorSubject.create();

  private final BehaviorSubject<java.lang.String> bankNameSubject = BehaviorSubject.create();

  private final BehaviorSubject<java.lang.String> subsidiaryBankNameSubject = BehaviorSubject.create();

  private final BehaviorSubject<java.lang.String> cardNumberSubject = BehaviorSubject.create();

  public BankcardPresenter(java.lang.Object o) {
    super(o);
  }

  private BankcardInfo getBankcardInfo() {
    if (bankcardInfo == null) {
      bankcardInfo = new BankcardInfo();
    }
    return bankcardInfo;
  }

  /**
   * TextUtils.isEmpty is true for null or "", so an unset field counts as empty. Example: bank
   * name "X" with an empty branch emits false; after setSubsidiaryBankName fills the branch, and
   * with account name and card number already set, the next call emits true.
   */
  public void updateSubmittable() {
    if (!TextUtils.isEmpty(getBankcardInfo().bankName) && !TextUtils.isEmpty(getBankcardInfo().subsidiaryBankName)
    && !TextUtils.isEmpty(getBankcardInfo().accountName) && !TextUtils.isEmpty(getBankcardInfo().cardNumber)) {
      submittable.onNext(true);
      return;
    }

    submittable.onNext(false);
  }

  public void loadBankcardInfo() {
    // Success is routed to handleLoadResponse and failures to handleLoadError through the two
    // adapter classes.
    submitRequest(UserModel.bankcardInfo(), LoadResponseAction.create(this), LoadErrorAction.create(this));
  }

  public BehaviorSubject<java.lang.Boolean> getSubmittable() {
    return submittable;
  }

  public BehaviorSubject<java.lang.String> getAccountNameSubject() {
    return accountNameSubject;
  }

  public BehaviorSubject<java.lang.String> getBankNameSubject() {
    return bankNameSubject;
  }

  public BehaviorSubject<java.lang.String> getSubsidiaryBankNameSubject() {
    return subsidiaryBankNameSubject;
  }

  public BehaviorSubject<java.lang.String> getCardNumberSubject() {
    return cardNumberSubject;
  }

  public Action1<String> accountNameAction() {
    return AccountNameAction2.create(this);
  }

  public Action1<String> bankNameAction() {
    return BankNameAction2.create(this);
  }

  public Action1<String> cardNumberAction() {
    return CardNumberAction2.create(this);
  }

  public Action1<String> subsidiaryBankNameAction() {
    return SubsidiaryBankNameAction2.create(this);
  }

  void handleLoadResponse(ResponseJson json) {
    // On success each field is copied into the local BankcardInfo and emitted in the same
    // expression, so form state and view match; json.data is cast to BankcardInfo.
    // updateSubmittable is not called on this path, so the flag changes only on the next edit.
    if (json.isOk()) {
      accountNameSubject.onNext(getBankcardInfo().accountName = ((BankcardInfo)json.data).accountName);
      bankNameSubject.onNext(getBankcardInfo().bankName = ((BankcardInfo)json.data).bankName);
      subsidiaryBankNameSubject.onNext(getBankcardInfo().subsidiaryBankName = ((BankcardInfo)json.data).subsidiaryBankName);
      cardNumberSubject.onNext(getBankcardInfo().cardNumber = ((BankcardInfo)json.data).cardNumber);
    } else {
      // A non-OK load becomes an exception carrying the server message, whereas
      // handleSubmitResponse reports a non-OK result on error.
      throw new TextErrorException(json.msg);
    }
  }

  /**
   * Checks the fields in a fixed order, reports only the first empty one and returns. Example:
   * with account name and card number both empty, only the account-name message is emitted and no
   * request is made.
   */
  public void submit(Action1 onSuccess) {
    if (TextUtils.isEmpty(getBankcardInfo().accountName)) {
      this.error.onNext(getErrorString(R.string.text_bank_account_name_error));
      return;
    }

    if (TextUtils.isEmpty(getBankcardInfo().bankName)) {
      this.error.onNext(getErrorString(R.string.text_bank_name_error));
      return;
    }

    if (TextUtils.isEmpty(getBankcardInfo().subsidiaryBankName)) {
      this.error.onNext(getErrorString(R.string.text_subsidiary_bank_name_error));
      return;
    }

    if (TextUtils.isEmpty(getBankcardInfo().cardNumber)) {
      this.error.onNext(getErrorString(R.string.text_card_number_error));
      return;
    }

    // Reading the field directly works because the getter calls above have already created it.
    submitRequest(UserModel.updateBankcard(bankcardInfo), SubmitResponseAction.create(this, onSuccess), SubmitErrorAction.create(this));
  }

  void handleLoadError(Throwable t) {
    this.error.onNext(getError(t));
  }

  /**
   * Each of the four setters stores one field and then recomputes submittable, so the flag follows
   * every edit.
   */
  final void setBankName(String s) {
    getBankcardInfo().bankName = s;
    updateSubmittable();
  }

  final void setSubsidiaryBankName(String s) {
    getBankcardInfo().subsidiaryBankName = s;
    updateSubmittable();
  }

  /**
   * On an OK response onSuccess runs once with an empty string through Observable.just; otherwise
   * the server code and message go to error as a RestErrorInfo.
   */
  final void handleSubmitResponse(Action1 onSuccess, ResponseJson json) {
    if (json.isOk()) {
      Observable.just("").subscribe(onSuccess);
    } else {
      this.error.onNext(new RestErrorInfo(json.code, json.msg));
    }
  }

  void setAccountName(String s) {
    getBankcardInfo().accountName = s;
    updateSubmittable();
  }

  void setCardNumber(String s) {
    getBankcardInfo().cardNumber = s;
    updateSubmittable();
  }

  void handleSubmitError(Throwable t) {
    this.error.onNext(getError(t));
  }
}
