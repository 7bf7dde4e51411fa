/*
 * Adapts a failure to CartOperationBase.sendZeroCount with the action fixed by create. Each create
 * makes a new adapter, and the emitted value is cast to Throwable.
 */
package unnamed;

import rx.functions.Action1;

/**
 * A failure of increaseCount gives action the count 0.
 */
final class CartIncreaseError implements Action1 {
    private final Action1 action;

    private CartIncreaseError(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CartIncreaseError(action);
    }

    @Override
    public void call(Object o) {
        CartOperationBase.sendZeroCount(action, (Throwable) o);
    }
}
