/*
 * Shared stateless error callback used by StartupPresenter's two-argument submitRequest; it casts
 * each value to Throwable and passes it to onDefaultError, which does nothing with it.
 */
package unnamed;

import rx.functions.Action1;

final class DefaultErrorAction implements Action1 {
    private static final DefaultErrorAction INSTANCE = new DefaultErrorAction();

    private DefaultErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        StartupPresenter.onDefaultError((Throwable) t);
    }
}
