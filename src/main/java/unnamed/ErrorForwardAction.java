/*
 * Passes each Throwable to the caller's onError Action1 through
 * AddressEditPresenter2.forwardError; decodeLocation uses it as the error handler for its request.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorForwardAction implements Action1 {
    private final Action1 action;

    private ErrorForwardAction(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new ErrorForwardAction(action);
    }

    private static Action1 createInstance(Action1 action) {
        return new ErrorForwardAction(action);
    }

    @Override
    public void call(Object o) {
        AddressEditPresenter2.forwardError(this.action, (Throwable) o);
    }
}
