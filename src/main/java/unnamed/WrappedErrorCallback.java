/*
 * Wraps an RxJava Action1 so that each Throwable emitted is passed, with that delegate, to
 * OrderConfirmPresenter2.emitError.
 */
package unnamed;

import rx.functions.Action1;

final class WrappedErrorCallback implements Action1 {
    private final Action1 delegate;
    private WrappedErrorCallback(Action1 delegate) {
        this.delegate = delegate;
    }
    /**
     * Allocates a new wrapper per call, bound to one delegate.
     */
    public static Action1 create(Action1 delegate) {
        return new WrappedErrorCallback(delegate);
    }
    private static Action1 createCopy(Action1 delegate) {
        return new WrappedErrorCallback(delegate);
    }
    @Override
    public void call(Object value) {
        // Non-Throwable values fail this cast; null passes to emitError.
        OrderConfirmPresenter2.emitError(delegate, (Throwable) value);
    }
}
