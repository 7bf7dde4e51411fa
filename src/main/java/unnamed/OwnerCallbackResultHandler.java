/*
 * Binds an OrderSubmitPresenter and a second Action1 callback to one RxJava Action1. Each emitted
 * ResponseJson is passed with both of them to the static handleCallbackResult.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class OwnerCallbackResultHandler implements Action1 {
    private final OrderSubmitPresenter owner;
    private final Action1 callback;

    private OwnerCallbackResultHandler(OrderSubmitPresenter owner, Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(OrderSubmitPresenter owner, Action1 callback) {
        return new OwnerCallbackResultHandler(owner, callback);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner, Action1 callback) {
        return new OwnerCallbackResultHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // Both captured references are fixed at create time. A value that is not a ResponseJson
        // throws ClassCastException.
        OrderSubmitPresenter.handleCallbackResult(owner, callback, (ResponseJson) o);
    }
}
