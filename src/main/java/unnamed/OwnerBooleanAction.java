/*
 * Binds an OrderSubmitPresenter to an RxJava Action1. Each emitted value is cast to Boolean and
 * passed, with that presenter, to the static handleBoolean.
 */
package unnamed;

import rx.functions.Action1;

final class OwnerBooleanAction implements Action1 {
    private final OrderSubmitPresenter owner;

    private OwnerBooleanAction(OrderSubmitPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(OrderSubmitPresenter owner) {
        return new OwnerBooleanAction(owner);
    }

    private static Action1 newInstance(OrderSubmitPresenter owner) {
        return new OwnerBooleanAction(owner);
    }

    @Override
    public void call(Object o) {
        // A non-Boolean value throws ClassCastException before the presenter is called.
        OrderSubmitPresenter.handleBoolean(owner, (Boolean) o);
    }
}
