/*
 * Wraps another Action1 so that each ResponseJson emitted by a stream reaches
 * OrderSubmitPresenter.forwardResult together with that wrapped callback.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CallbackResultForwarder implements Action1 {
    private final Action1 callback;

    private CallbackResultForwarder(Action1 callback) {
        this.callback = callback;
    }

    public static Action1 create(Action1 callback) {
        return new CallbackResultForwarder(callback);
    }

    private static Action1 newInstance(Action1 callback) {
        return new CallbackResultForwarder(callback);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a ResponseJson fails the cast with ClassCastException.
        OrderSubmitPresenter.forwardResult(callback, (ResponseJson) o);
    }
}
