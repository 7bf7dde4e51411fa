/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted Throwable goes to that
 * presenter's instance method handleError.
 */
package unnamed;

import rx.functions.Action1;

final class OwnerErrorAction implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerErrorAction(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerErrorAction(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        // This is an instance call, so a null owner throws NullPointerException here, when the
        // value arrives.
        owner.handleError((Throwable) o);
    }
}
