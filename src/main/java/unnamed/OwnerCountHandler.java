/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted value is cast to Integer and
 * passed, with that presenter, to the static handleCount.
 */
package unnamed;

import rx.functions.Action1;

final class OwnerCountHandler implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerCountHandler(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerCountHandler(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerCountHandler(owner);
    }

    @Override
    public void call(Object o) {
        // A Long or any other non-Integer value throws ClassCastException.
        OrderSubmitPresenter.handleCount(owner, (Integer) o);
    }
}
