/*
 * Shared stateless callback for InitModel.init in StartupPresenter.initialize: it casts each value
 * to Boolean and passes it to onInitResult, which ignores it.
 */
package unnamed;

import rx.functions.Action1;

final class InitResultAction implements Action1 {
    private static final InitResultAction INSTANCE = new InitResultAction();

    private InitResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onInitResult((Boolean) t);
    }
}
