package unnamed;

import rx.functions.Action1;

/**
 * Forwards each emitted string to the held presenter's setPassword; items must be Strings.
 */
final class DelegateStringAction implements Action1 {
    private final LoginPresenter presenter;

    private DelegateStringAction(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    public static Action1 create(LoginPresenter loginPresenter) {
        return new DelegateStringAction(loginPresenter);
    }

    private static Action1 newInstance(LoginPresenter loginPresenter) {
        return new DelegateStringAction(loginPresenter);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.presenter.setPassword((String) obj);
    }
}
