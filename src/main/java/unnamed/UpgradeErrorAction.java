/*
 * Shared stateless error callback for InitModel.upgrade in StartupPresenter.initialize: it casts
 * each value to Throwable and passes it to onUpgradeError, which ignores it.
 */
package unnamed;

import rx.functions.Action1;

final class UpgradeErrorAction implements Action1 {
    private static final UpgradeErrorAction INSTANCE = new UpgradeErrorAction();

    private UpgradeErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onUpgradeError((Throwable) t);
    }
}
