/*
 * Adapts a failure to CartOperationBase.emitZeroCount with the action fixed by create. Each create
 * makes a new adapter, and the emitted value is cast to Throwable.
 */
package unnamed;

import rx.functions.Action1;

/**
 * A failure of decreaseCount gives action the count 0.
 */
final class CartDecreaseError implements Action1 {
    private final Action1 action;

    private CartDecreaseError(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CartDecreaseError(action);
    }

    @Override
    public void call(Object o) {
        CartOperationBase.emitZeroCount(action, (Throwable) o);
    }
}
