/*
 * Backs a password login screen. setUsername and setPassword recompute loginEnabledSubject after
 * every change, and loadUsername restores the last saved user name and gesture flag into their
 * subjects. login checks the password and sends the request. onLoginResponse then either reports
 * the server message or, on success, reloads the saved config through LoginConfigResponseConsumer,
 * posts UserEvent and LoginEvent(true) on EventBus, and runs the caller's completion callback.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.event.UserEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.LoginConfigInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.model.entity.UserInfo;
import com.biz.http.ResponseJson;
import com.biz.util.ValidUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class LoginPresenter extends BasePresenter {
    /**
     * Both credentials are stored exactly as reported; username is trimmed only when login runs.
     */
    private String password;
    private String username;
    /**
     * Has no initial value, so subscribers receive nothing until the first setUsername or
     * setPassword call.
     */
    private final BehaviorSubject<Boolean> loginEnabledSubject = BehaviorSubject.create();
    /**
     * Starts as an empty string, so a view can render before the saved config loads.
     */
    private final BehaviorSubject<String> usernameSubject = BehaviorSubject.create("");
    /**
     * Starts false and changes only when a loaded config reports its gesture flag.
     */
    private final BehaviorSubject<Boolean> gestureEnabledSubject = BehaviorSubject.create(false);

    public LoginPresenter(Object displayer) {
        super(displayer);
    }

    public void loadUsername() {
        submitRequest(UserModel.getLoginUserName(), LoadLoginConfigAction.of(this), LoginFailureIgnoreAction.getInstance());
    }

    final void restoreLoginInfo(LoginConfigInfo configInfo) {
        // An empty saved name leaves the current value in place, but the gesture flag is published
        // in every case.
        if (!TextUtils.isEmpty(configInfo.userName)) {
            usernameSubject.onNext(configInfo.userName);
        }
        gestureEnabledSubject.onNext(configInfo.isGesture);
    }

    final void setUsername(String devname) {
        username = devname;
        updateLoginEnabled();
    }

    void setPassword(String passwordStr) {
        password = passwordStr;
        updateLoginEnabled();
    }

    public void login(final Action0 listener) {
        // Trimming happens here, after enablement was computed, so the request uses the trimmed
        // name.
        if (username != null) {
            username = username.trim();
        }
        // A password that fails ValidUtil.pwdValid is reported locally and no request is sent.
        if (!ValidUtil.pwdValid(password)) {
            error.onNext(new RestErrorInfo(getString(R.string.text_error_register_pwd_not_valid)));
        } else {
            submitRequest(UserModel.login(username, password), LoginResponseAction.of(this, listener), LoginErrorAction.of(this));
        }
    }

    void onLoginResponse(Action0 listener, ResponseJson responseJson) {
        if (responseJson.isOk()) {
            // On success the saved config is read again and handed with this response to
            // LoginConfigResponseConsumer.
            submitRequest(UserModel.getLoginUserName(), LoginConfigResponseConsumer.create(this, responseJson), LoadLoginErrorAction.getInstance());
            EventBus.getDefault().post(new UserEvent());
            EventBus.getDefault().post(new LoginEvent(true));
            // just("") emits one empty string and completes on this thread, so listener runs here,
            // right after both events are posted.
            Observable.just("").subscribe(IgnoreUsernameAction.getInstance(), IgnoreSaveErrorAction.getInstance(), listener);
            return;
        }
        // A non-ok response sends the server's message to the error stream; no events are posted
        // and listener is never called.
        error.onNext(new RestErrorInfo(responseJson.msg));
    }

    void saveLoginInfo(ResponseJson response, LoginConfigInfo configInfo) {
        // Overwrites the loaded config with the username used for this login.
        configInfo.userName = username;
        // data is cast to UserInfo; when there is no data, the logo from the loaded config is
        // kept.
        if (response.data != null) {
            configInfo.logo = ((UserInfo) response.data).getAvatar();
        }
        configInfo.isShowPwd = false;
        // The gesture flag comes from the logged-in user's info, so the next loadUsername reports
        // it.
        configInfo.isGesture = UserModel.getInstance().getUserInfo().enableHandPassword;
        // Only a result callback is passed here, and onSaveResult ignores the outcome.
        submitRequest(UserModel.saveLoginUserName(configInfo), SaveLoginResultAction.getInstance());
    }

    static void onSaveResult(Boolean aBoolean) {

    }

    static void emitGestureEnabled(Action1 action, LoginConfigInfo configInfo) {
        // Wraps the flag in a one-item Observable so the action receives it at once.
        Observable.just(Boolean.valueOf(configInfo.isGesture)).subscribe(action);
    }

    static void ignoreUsername(String value) {

    }

    static void ignoreConfigError(Throwable throwable) {

    }

    private void updateLoginEnabled() {
        // Uses the untrimmed username, so a name of spaces alone still counts. For example,
        // username "a" with password "" gives false, and any non-empty password with "a" gives
        // true.
        if (TextUtils.isEmpty(username) || password == null || password.length() <= 0) {
            loginEnabledSubject.onNext(false);
        } else {
            loginEnabledSubject.onNext(true);
        }
    }

    static void onSaveError(Throwable throwable) {

    }

    static void onLoadError(Throwable throwable) {

    }

    static void onLoginError(Throwable throwable) {

    }

    public void loadGestureEnabled(Action1<Boolean> action1) {
        // Reads the saved config and passes the result to the consumer built from action1;
        // failures go to ErrorLogConsumer.
        submitRequest(UserModel.getLoginUserName(), LoginConfigConsumer.create(action1), ErrorLogConsumer.create());
    }

    public Action1<String> getPasswordListener() {
        return DelegateStringAction.create(this);
    }

    public Action1<String> getUsernameListener() {
        return DelegateStringConsumer.create(this);
    }

    final void handleError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    public BehaviorSubject<Boolean> getLoginEnabledSubject() {
        return loginEnabledSubject;
    }

    public BehaviorSubject<String> getUsernameSubject() {
        return usernameSubject;
    }

    public BehaviorSubject<Boolean> getGestureEnabledSubject() {
        return gestureEnabledSubject;
    }
}
