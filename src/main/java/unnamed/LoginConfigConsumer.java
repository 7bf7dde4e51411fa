package unnamed;

import com.b2c1919.app.model.db.LoginConfigInfo;

import rx.functions.Action1;

/**
 * Adapts an Action1 to the config stream: each LoginConfigInfo goes, with the wrapped action, to
 * LoginPresenter.emitGestureEnabled.
 */
final class LoginConfigConsumer implements Action1 {
    private final Action1 delegate;

    private LoginConfigConsumer(Action1 action1) {
        this.delegate = action1;
    }

    public static Action1 create(Action1 action1) {
        return new LoginConfigConsumer(action1);
    }

    private static Action1 newInstance(Action1 action1) {
        return new LoginConfigConsumer(action1);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        LoginPresenter.emitGestureEnabled(this.delegate, (LoginConfigInfo) obj);
    }
}
