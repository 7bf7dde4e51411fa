/*
 * Rx error callback that casts what it receives to Throwable and passes it to
 * DrinkPresenter.reportFailure, which calls the wrapped error action with it.
 */
package unnamed;

import rx.functions.Action1;

final class DepotErrorAction implements Action1 {
    private final Action1 errorAction;

    private DepotErrorAction(Action1 errorAction) {
        this.errorAction = errorAction;
    }

    public static Action1 create(Action1 errorAction) {
        return new DepotErrorAction(errorAction);
    }

    @Override public void call(Object obj) {
        DrinkPresenter.reportFailure(errorAction, (Throwable) obj);
    }
}
