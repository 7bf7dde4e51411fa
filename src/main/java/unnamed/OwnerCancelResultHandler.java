/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted value is cast to ResponseJson
 * and passed, with that presenter, to the static handleCancelResult.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class OwnerCancelResultHandler implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerCancelResultHandler(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerCancelResultHandler(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerCancelResultHandler(owner);
    }

    @Override
    public void call(Object o) {
        // A value of another type throws ClassCastException before the presenter is reached.
        OrderSubmitPresenter.handleCancelResult(owner, (ResponseJson) o);
    }
}
