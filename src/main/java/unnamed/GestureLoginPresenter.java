/*
 * Drives a gesture login screen. loadUsername reads the saved login config, and showLoginInfo
 * stores the username and publishes a display form and the logo through two BehaviorSubjects.
 * loginWithGesture then sends that stored username with the entered gesture, so it depends on
 * loadUsername having delivered a non-empty name first. Results and errors come back through small
 * callback classes that call the static and instance methods here.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.LoginConfigInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.torrelin.eshop.R;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class GestureLoginPresenter extends BasePresenter {
    /**
     * Set only by showLoginInfo; it stays null until a config with a non-empty user name arrives.
     */
    private String username;
    /**
     * BehaviorSubject replays its latest value, so a view that subscribes after the load still
     * receives the name or logo.
     */
    private final BehaviorSubject<String> maskedUsernameSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> logoSubject = BehaviorSubject.create();

    public GestureLoginPresenter(Object displayer) {
        super(displayer);
    }

    public void loadUsername() {
        submitRequest(UserModel.getLoginUserName(), GestureLoginShowInfoAction.of(this), GestureLoginIgnoreErrorAction.getInstance());
    }

    final void showLoginInfo(LoginConfigInfo configInfo) {

        if (!TextUtils.isEmpty(configInfo.userName)) {
            username = configInfo.userName;
            // An 11-digit number is shown with its middle digits masked
            if (username.length() == 11 && username.matches("[0-9]+")) {
                // For example, 13812345678 becomes 138****5678: the first three characters, four
                // stars, then everything from index 7.
                maskedUsernameSubject.onNext(username.substring(0, 3) + "****" + username.substring(7));
            } else {
                maskedUsernameSubject.onNext(username);
            }
        }
        if (!TextUtils.isEmpty(configInfo.logo)) {
            logoSubject.onNext(configInfo.logo);
        }
    }

    public void loginWithGesture(String gesture, Action0 listener) {
        // While no username has been stored, no request is sent and only a local error is
        // reported.
        if (TextUtils.isEmpty(username)) {
            error.onNext(new RestErrorInfo(getString(R.string.error_gesture_login_username_null)));
        } else {
            submitRequest(UserModel.gestureLogin(username, gesture), GestureLoginResultAction.getInstance(), GestureLoginErrorAction.of(this), listener);
        }
    }

    /**
     * A non-ok response becomes a TextErrorException carrying the server's message.
     */
    static void checkResponse(ResponseJson response) {
        if (!response.isOk()) {
            throw new TextErrorException(response.msg);
        }
    }

    void handleError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    static void ignoreError(Throwable throwable) {

    }

    public BehaviorSubject<String> getMaskedUsernameSubject() {
        return maskedUsernameSubject;
    }

    public BehaviorSubject<String> getLogoSubject() {
        return logoSubject;
    }
}
