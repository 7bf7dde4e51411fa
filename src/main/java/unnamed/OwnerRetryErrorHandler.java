/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted value is cast to Throwable and
 * passed, with that presenter, to the static handleRetryError.
 */
package unnamed;

import rx.functions.Action1;

final class OwnerRetryErrorHandler implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerRetryErrorHandler(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerRetryErrorHandler(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerRetryErrorHandler(owner);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a Throwable fails the cast with ClassCastException.
        OrderSubmitPresenter.handleRetryError(owner, (Throwable) o);
    }
}
