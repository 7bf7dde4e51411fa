/*
 * Shared stateless error callback for the completion subscription in
 * LoginPresenter.onLoginResponse: it casts each value to Throwable and passes it to onSaveError,
 * which ignores it.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreSaveErrorAction implements Action1 {
    private static final IgnoreSaveErrorAction INSTANCE = new IgnoreSaveErrorAction();

    private IgnoreSaveErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        LoginPresenter.onSaveError((Throwable) t);
    }
}
