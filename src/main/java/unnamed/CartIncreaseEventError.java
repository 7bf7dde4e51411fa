package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; a failure of the add event sent by increaseCount is dropped.
 */
final class CartIncreaseEventError implements Action1 {
    private static final CartIncreaseEventError INSTANCE = new CartIncreaseEventError();

    private CartIncreaseEventError() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessIgnoreError((Throwable) o);
    }
}
