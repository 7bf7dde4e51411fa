/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted value is cast to ResponseJson
 * and passed, with that presenter, to the static handleTimeoutResult.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class OwnerTimeoutResultHandler implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerTimeoutResultHandler(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerTimeoutResultHandler(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerTimeoutResultHandler(owner);
    }

    @Override
    public void call(Object o) {
        // A value of another type throws ClassCastException before the presenter is reached.
        OrderSubmitPresenter.handleTimeoutResult(owner, (ResponseJson) o);
    }
}
