/*
 * Forwards each emitted item, cast to String, to the held LoginPresenter's setUsername; a
 * non-String item makes the cast throw ClassCastException. Each instance holds a strong reference
 * to its presenter.
 */
package unnamed;

import rx.functions.Action1;

final class DelegateStringConsumer implements Action1 {
    private final LoginPresenter presenter;

    private DelegateStringConsumer(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    public static Action1 create(LoginPresenter loginPresenter) {
        return new DelegateStringConsumer(loginPresenter);
    }

    private static Action1 newInstance(LoginPresenter loginPresenter) {
        return new DelegateStringConsumer(loginPresenter);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.presenter.setUsername((String) obj);
    }
}
