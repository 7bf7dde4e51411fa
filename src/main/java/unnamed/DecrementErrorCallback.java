/*
 * A shared stateless singleton that casts the failure of refreshCount's cart-count request to
 * Throwable and passes it to onDecrementError, which ignores it.
 */
package unnamed;

import rx.functions.Action1;

/**
 * Failure handler for refreshCount.
 */
final class DecrementErrorCallback implements Action1 {
    private static final DecrementErrorCallback INSTANCE = new DecrementErrorCallback();

    private DecrementErrorCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartPresenter.onDecrementError((Throwable) o);
    }
}
