/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted Throwable goes to that
 * presenter's instance method handleRequestError.
 */
package unnamed;

import rx.functions.Action1;

final class OwnerErrorHandler implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerErrorHandler(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerErrorHandler(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerErrorHandler(owner);
    }

    @Override
    public void call(Object o) {
        // This is an instance call, so a null owner throws NullPointerException when a value
        // arrives.
        owner.handleRequestError((Throwable) o);
    }
}
