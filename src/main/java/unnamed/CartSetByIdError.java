/*
 * Error handler for changeCountById's RxJava chain; it keeps the caller's callback so the failure
 * reaches CartOperationBase.accessEmitZero together with it.
 */
package unnamed;

import rx.functions.Action1;

/**
 * A failure of changeCountById gives action the count 0.
 */
final class CartSetByIdError implements Action1 {
    private final Action1 action;

    private CartSetByIdError(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CartSetByIdError(action);
    }

    @Override
    public void call(Object o) {
        // RxJava's error channel carries a Throwable, which makes this cast hold.
        CartOperationBase.accessEmitZero(action, (Throwable) o);
    }
}
