/*
 * Pairs a login ResponseJson, captured when the consumer is created, with each LoginConfigInfo the
 * stream later emits, passing both to the presenter's saveLoginInfo. Every response needs its own
 * instance, because the stored response is fixed.
 */
package unnamed;

import com.b2c1919.app.model.db.LoginConfigInfo;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class LoginConfigResponseConsumer implements Action1 {
    private final LoginPresenter presenter;
    private final ResponseJson response;

    private LoginConfigResponseConsumer(LoginPresenter loginPresenter, ResponseJson responseJson) {
        this.presenter = loginPresenter;
        this.response = responseJson;
    }

    public static Action1 create(LoginPresenter loginPresenter, ResponseJson responseJson) {
        return new LoginConfigResponseConsumer(loginPresenter, responseJson);
    }

    private static Action1 newInstance(LoginPresenter loginPresenter, ResponseJson responseJson) {
        return new LoginConfigResponseConsumer(loginPresenter, responseJson);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.presenter.saveLoginInfo(this.response, (LoginConfigInfo) obj);
    }
}
