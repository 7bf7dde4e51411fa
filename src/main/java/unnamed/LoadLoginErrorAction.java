/*
 * Shared stateless error callback for the config reload after a successful login: it casts each
 * value to Throwable and passes it to LoginPresenter.onLoadError, which ignores it.
 */
package unnamed;

import rx.functions.Action1;

final class LoadLoginErrorAction implements Action1 {
    private static final LoadLoginErrorAction INSTANCE = new LoadLoginErrorAction();

    private LoadLoginErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        LoginPresenter.onLoadError((Throwable) t);
    }
}
