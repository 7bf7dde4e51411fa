/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted value is cast to Throwable and
 * passed, with that presenter, to the static handleCancelError.
 */
package unnamed;

import rx.functions.Action1;

final class OwnerCancelErrorHandler implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerCancelErrorHandler(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerCancelErrorHandler(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerCancelErrorHandler(owner);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a Throwable fails the cast with ClassCastException.
        OrderSubmitPresenter.handleCancelError(owner, (Throwable) o);
    }
}
