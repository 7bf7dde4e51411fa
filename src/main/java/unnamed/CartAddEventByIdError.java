package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; a failure of the add event sent by changeCountById is dropped.
 */
final class CartAddEventByIdError implements Action1 {
    private static final CartAddEventByIdError INSTANCE = new CartAddEventByIdError();

    private CartAddEventByIdError() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessSwallowError((Throwable) o);
    }
}
