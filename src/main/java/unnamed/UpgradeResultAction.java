/*
 * Shared stateless result callback for InitModel.upgrade in StartupPresenter.initialize: it casts
 * each value to Boolean and passes it to onUpgradeResult, which ignores it.
 */
package unnamed;

import rx.functions.Action1;

final class UpgradeResultAction implements Action1 {
    private static final UpgradeResultAction INSTANCE = new UpgradeResultAction();

    private UpgradeResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onUpgradeResult((Boolean) t);
    }
}
