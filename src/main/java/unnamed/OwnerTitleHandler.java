/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted value is cast to String and
 * passed, with that presenter, to the static handleTitle.
 */
package unnamed;

import rx.functions.Action1;

final class OwnerTitleHandler implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerTitleHandler(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerTitleHandler(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerTitleHandler(owner);
    }

    @Override
    public void call(Object o) {
        // A value that is not a String throws ClassCastException. A null value is passed through.
        OrderSubmitPresenter.handleTitle(owner, (String) o);
    }
}
