/*
 * Error callback that gives each failure's message, as a string, to the wrapped action through
 * notifyErrorMessage.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorDeliverAction implements Action1 {
    private final Action1 action;

    private ErrorDeliverAction(Action1 action) {
        this.action = action;
    }

    public static Action1 of(Action1 action) {
        return new ErrorDeliverAction(action);
    }

    @Override
    public void call(Object throwable) {
        ProductFilterPresenter.notifyErrorMessage(action, (Throwable) throwable);
    }
}
