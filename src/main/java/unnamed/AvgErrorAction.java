/*
 * Shared stateless error callback that casts each value to Throwable and passes it to
 * StartupPresenter.onAvgError, which does nothing with it.
 */
package unnamed;

import rx.functions.Action1;

final class AvgErrorAction implements Action1 {
    private static final AvgErrorAction INSTANCE = new AvgErrorAction();

    private AvgErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onAvgError((Throwable) t);
    }
}
