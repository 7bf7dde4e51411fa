/*
 * Shared stateless error callback: it casts each value to Throwable and hands it to
 * StartupPresenter.onAutoLoginError, which posts LoginEvent(false).
 */
package unnamed;

import rx.functions.Action1;

final class AutoLoginErrorAction implements Action1 {
    private static final AutoLoginErrorAction INSTANCE = new AutoLoginErrorAction();

    private AutoLoginErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onAutoLoginError((Throwable) t);
    }
}
