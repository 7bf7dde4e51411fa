/*
 * Keeps the login preferences record and two BehaviorSubjects that views observe, one for the
 * gesture switch and one for show-password. loadLoginConfig seeds the gesture subject from
 * UserModel, then loads the stored record through setLoginConfig. updateGesture sends the flag; on
 * an ok response, onSaveSuccess runs the caller's action, clears the gesture flag and saves the
 * record. Static bridges let the callback classes reach the private handlers.
 */
package unnamed;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.LoginConfigInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class LoginConfigPresenter extends BasePresenter {
    private LoginConfigInfo loginConfig;
    private final BehaviorSubject<Boolean> gestureSubject;
    private final BehaviorSubject<Boolean> showPwdSubject;

    public LoginConfigPresenter(Object host) {
        super(host);
        // Both subjects start at false, so new subscribers get a value at once.
        this.gestureSubject = BehaviorSubject.create(Boolean.valueOf(false));
        this.showPwdSubject = BehaviorSubject.create(Boolean.valueOf(false));
    }

    // Bridges that let the callback classes reach the private handlers
    static void publishGesture(LoginConfigPresenter presenter, Boolean checked) {
        presenter.publishGesture(checked);
    }

    static void handleError(LoginConfigPresenter presenter, Throwable it) {
        presenter.handleError(it);
    }

    static void onSaveSuccess(LoginConfigPresenter presenter, Action1 action, ResponseJson result) {
        presenter.onSaveSuccess(action, result);
    }

    static void callIgnoreBoolean(Boolean item) {
        ignoreBoolean(item);
    }

    static void callIgnoreError(Throwable throwable) {
        ignoreError(throwable);
    }

    static void callNoopBoolean(Boolean item) {
        noopBoolean(item);
    }

    static void callNoopThrowable(Throwable throwable) {
        noopThrowable(throwable);
    }

    final void setLoginConfig(LoginConfigInfo config) {
        // Replaces any default made by getLoginConfig; showPwdSubject then receives the record's
        // isShowPwd value.
        this.loginConfig = config;
        // A null config fails on this line, after loginConfig has already been set to null.
        this.showPwdSubject.onNext(config.isShowPwd);
    }

    private void onSaveSuccess(Action1 action, ResponseJson result) {
        // A non-ok response throws with the server message, so the caller's action and the gesture
        // reset are skipped.
        if (!result.isOk()) {
            throw new TextErrorException(result.msg);
        }
        // The caller's action receives one empty String as its success signal.
        Observable.just("").subscribe(action);
        // Clears the gesture flag both in UserModel and in the record, then saves the record; the
        // save result is discarded.
        UserModel.getInstance().setOpenGesture(false);
        getLoginConfig().isGesture = false;
        submitRequest(UserModel.saveLoginUserName(getLoginConfig()), GestureCallback.instance());
    }

    private static void noopBoolean(Boolean item) {
    }

    private void handleError(Throwable it) {
        this.error.onNext(getError(it));
    }

    private void publishGesture(Boolean checked) {
        this.gestureSubject.onNext(checked);
    }

    private static void noopThrowable(Throwable throwable) {
    }

    private static void ignoreBoolean(Boolean item) {
    }

    private static void ignoreError(Throwable throwable) {
    }

    public void loadLoginConfig() {
        // The local flag is published before the stored record loads.
        this.gestureSubject.onNext(Boolean.valueOf(UserModel.getInstance().isOpenGesture()));
        // Load errors are discarded, which leaves loginConfig unchanged.
        submitRequest(UserModel.getLoginUserName(), LoginConfigLoadedCallback.create(this), LoginConfigErrorCallback.instance());
    }

    public void updateGesture(Action1 action, Boolean openGesture) {
        // Only the gesture flag is sent; the other four arguments are null.
        submitRequest(UserModel.updateInfo(null, null, null, null, openGesture), UpdateGestureCallback.create(this, action), UpdateGestureErrorCallback.create(this));
    }

    public void saveShowPwd(boolean showPwd, Action0 afterAction) {
        // Changes the held record, or a new empty one if none was loaded, before saving it; the
        // save result and any errors are ignored.
        getLoginConfig().isShowPwd = showPwd;
        submitRequest(UserModel.saveLoginUserName(getLoginConfig()), ShowPwdSavedCallback.instance(), SaveErrorCallback.instance(), afterAction);
    }

    public LoginConfigInfo getLoginConfig() {
        // Creates a default record lazily, so callers never get null.
        if (this.loginConfig == null) {
            this.loginConfig = new LoginConfigInfo();
        }
        return this.loginConfig;
    }

    public BehaviorSubject<Boolean> getGestureSubject() {
        return this.gestureSubject;
    }

    public BehaviorSubject<Boolean> getShowPwdSubject() {
        return this.showPwdSubject;
    }

    /**
     * The returned action publishes each Boolean to gestureSubject through publishGesture.
     */
    public Action1<Boolean> getGestureSetter() {
        return ShowPwdSetterCallback.create(this);
    }
}
