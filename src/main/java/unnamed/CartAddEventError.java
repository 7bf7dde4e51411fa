package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; a failure of the add event sent by changeCount is dropped.
 */
final class CartAddEventError implements Action1 {
    private static final CartAddEventError INSTANCE = new CartAddEventError();

    private CartAddEventError() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessSkipError((Throwable) o);
    }
}
