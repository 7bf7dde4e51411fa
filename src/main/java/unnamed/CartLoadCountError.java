/*
 * Adapts a failure to CartOperationBase.resetToZero with the action fixed by create. Each create
 * makes a new adapter, and the emitted value is cast to Throwable.
 */
package unnamed;

import rx.functions.Action1;

/**
 * A failure of fetchCountSafe gives action the count 0.
 */
final class CartLoadCountError implements Action1 {
    private final Action1 action;

    private CartLoadCountError(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CartLoadCountError(action);
    }

    @Override
    public void call(Object o) {
        CartOperationBase.resetToZero(action, (Throwable) o);
    }
}
