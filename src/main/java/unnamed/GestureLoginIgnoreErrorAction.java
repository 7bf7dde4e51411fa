/*
 * Shared stateless error callback for GestureLoginPresenter.loadUsername: it casts each value to
 * Throwable and hands it to ignoreError, so a failed username load shows nothing.
 */
package unnamed;

import rx.functions.Action1;

final class GestureLoginIgnoreErrorAction implements Action1 {
    private static final GestureLoginIgnoreErrorAction INSTANCE = new GestureLoginIgnoreErrorAction();

    private GestureLoginIgnoreErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public void call(Object t) {
        GestureLoginPresenter.ignoreError((Throwable) t);
    }
}
