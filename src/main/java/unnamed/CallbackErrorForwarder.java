/*
 * Wraps another Action1 so that each Throwable emitted by a stream reaches
 * OrderSubmitPresenter.forwardError together with that wrapped callback.
 */
package unnamed;

import rx.functions.Action1;

final class CallbackErrorForwarder implements Action1 {
    private final Action1 callback;

    private CallbackErrorForwarder(Action1 callback) {
        this.callback = callback;
    }

    public static Action1 create(Action1 callback) {
        return new CallbackErrorForwarder(callback);
    }

    private static Action1 newInstance(Action1 callback) {
        return new CallbackErrorForwarder(callback);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a Throwable fails the cast with ClassCastException.
        OrderSubmitPresenter.forwardError(callback, (Throwable) o);
    }
}
