/*
 * Shared stateless error callback for InitModel.init in StartupPresenter.initialize: it casts each
 * value to Throwable and passes it to onInitError, which ignores it.
 */
package unnamed;

import rx.functions.Action1;

final class InitErrorAction implements Action1 {
    private static final InitErrorAction INSTANCE = new InitErrorAction();

    private InitErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onInitError((Throwable) t);
    }
}
