/*
 * Shared stateless result callback for saveLoginInfo: it casts each value to Boolean and passes it
 * to LoginPresenter.onSaveResult, which ignores it.
 */
package unnamed;

import rx.functions.Action1;

final class SaveLoginResultAction implements Action1 {
    private static final SaveLoginResultAction INSTANCE = new SaveLoginResultAction();

    private SaveLoginResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        LoginPresenter.onSaveResult((Boolean) t);
    }
}
