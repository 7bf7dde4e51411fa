package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; posts the cart total read after onCartSaved.
 */
final class CartCountOnSavedAction implements Action1 {
    private static final CartCountOnSavedAction INSTANCE = new CartCountOnSavedAction();

    private CartCountOnSavedAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessNotifyCartCount((Integer) o);
    }
}
