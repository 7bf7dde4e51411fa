/*
 * Error handler for changeCount's RxJava chain; it keeps the caller's callback so the failure
 * reaches CartOperationBase.onFetchCountError along with it.
 */
package unnamed;

import rx.functions.Action1;

/**
 * A failure of changeCount gives action the count 0.
 */
final class CartSetError implements Action1 {
    private final Action1 action;

    private CartSetError(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CartSetError(action);
    }

    @Override
    public void call(Object o) {
        // RxJava's error channel carries a Throwable, which makes this cast hold.
        CartOperationBase.onFetchCountError(action, (Throwable) o);
    }
}
