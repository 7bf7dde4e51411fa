/*
 * Tracks a typed password and whether it is non-empty, and checks it through
 * UserModel.verifyPassword. Input arrives through getPasswordSetter into setPassword, which
 * republishes validity on passwordValid. verifyPassword submits the entered text, passes an ok
 * response on to the caller's action and routes failures to the error subject.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.UserModel;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class PasswordVerifyPresenter extends BasePresenter {
    private String password;
    private final BehaviorSubject<Boolean> passwordValid;

    public PasswordVerifyPresenter(Object host) {
        super(host);
        // Created with no initial value, so subscribers see nothing until the first password
        // arrives.
        this.passwordValid = BehaviorSubject.create();
    }

    // Bridges that let the callback classes reach the private handlers
    static void setPassword(PasswordVerifyPresenter presenter, String newPassword) {
        presenter.setPassword(newPassword);
    }

    static void handleError(PasswordVerifyPresenter presenter, Throwable it) {
        presenter.handleError(it);
    }

    private void setPassword(String newPassword) {
        this.password = newPassword;
        updateValidity();
    }

    private void handleError(Throwable it) {
        this.error.onNext(getError(it));
    }

    static void checkVerifyResult(Action1 action, ResponseJson result) {
        // A non-ok response throws with the server's message instead of calling the action.
        if (!result.isOk()) {
            throw new TextErrorException(result.msg);
        }
        // Success is signalled by emitting one empty String into the action.
        Observable.just("").subscribe(action);
    }

    private void updateValidity() {
        // Null and the empty string both count as invalid.
        if (!TextUtils.isEmpty(this.password)) {
            this.passwordValid.onNext(Boolean.valueOf(true));
        } else {
            this.passwordValid.onNext(Boolean.valueOf(false));
        }
    }

    public Action1<String> getPasswordSetter() {
        return PasswordSetterCallback.create(this);
    }

    public void verifyPassword(Action1 action, String input) {
        submitRequest(UserModel.verifyPassword(input), VerifyResultCallback.create(action), VerifyErrorCallback.create(this));
    }

    public BehaviorSubject<Boolean> getPasswordValid() {
        return this.passwordValid;
    }
}
