package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; a failure of the remove event sent by decreaseCount is dropped.
 */
final class CartRemoveEventError implements Action1 {
    private static final CartRemoveEventError INSTANCE = new CartRemoveEventError();

    private CartRemoveEventError() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessDropError((Throwable) o);
    }
}
