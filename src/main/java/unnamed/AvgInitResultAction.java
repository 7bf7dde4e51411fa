/*
 * Shared stateless callback that casts each emitted value to Boolean and passes it to
 * StartupPresenter.onAvgInitResult, which does nothing with it.
 */
package unnamed;

import rx.functions.Action1;

final class AvgInitResultAction implements Action1 {
    private static final AvgInitResultAction INSTANCE = new AvgInitResultAction();

    private AvgInitResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onAvgInitResult((Boolean) t);
    }
}
