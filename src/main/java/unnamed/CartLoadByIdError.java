/*
 * Adapts a failure to CartOperationBase.deliverZeroCount with the action fixed by create. Each
 * create makes a new adapter, and the emitted value is cast to Throwable.
 */
package unnamed;

import rx.functions.Action1;

/**
 * A failure of addCountById gives action the count 0.
 */
final class CartLoadByIdError implements Action1 {
    private final Action1 action;

    private CartLoadByIdError(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CartLoadByIdError(action);
    }

    @Override
    public void call(Object o) {
        CartOperationBase.deliverZeroCount(action, (Throwable) o);
    }
}
