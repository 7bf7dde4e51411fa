/*
 * Wraps another RxJava Action1 so that each ResponseJson emitted is passed, with that delegate, to
 * OrderConfirmPresenter2.emitListResult.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ResponseForwardingCallback implements Action1 {
    private final Action1 delegate;
    private ResponseForwardingCallback(Action1 delegate) {
        this.delegate = delegate;
    }
    /**
     * A new wrapper per call, bound to one delegate.
     */
    public static Action1 create(Action1 delegate) {
        return new ResponseForwardingCallback(delegate);
    }
    private static Action1 createCopy(Action1 delegate) {
        return new ResponseForwardingCallback(delegate);
    }
    @Override
    public void call(Object value) {
        // The delegate is not invoked here; emitListResult decides whether and with what to call
        // it.
        OrderConfirmPresenter2.emitListResult(delegate, (ResponseJson) value);
    }
}
