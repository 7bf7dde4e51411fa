package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; a failure of refreshCart's cart read is dropped.
 */
final class CartLoadInitial implements Action1 {
    private static final CartLoadInitial INSTANCE = new CartLoadInitial();

    private CartLoadInitial() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessIgnoreError((Throwable) o);
    }
}
