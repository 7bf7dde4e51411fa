/*
 * Turns an RxJava error emission into a failure message. It casts the value to Throwable and lets
 * OrderStatusRequest.notifyError pass its message to the wrapped callback.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorDispatcher implements Action1 {
    private final Action1 callback;

    private ErrorDispatcher(Action1 callback) {
        this.callback = callback;
    }

    public static Action1 create(Action1 callback) {
        return new ErrorDispatcher(callback);
    }

    @Override
    public void call(Object o) {
        OrderStatusRequest.notifyError(this.callback, (Throwable)o);
    }
}
