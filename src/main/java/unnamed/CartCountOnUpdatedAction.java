package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; posts the cart total read after onCartUpdated.
 */
final class CartCountOnUpdatedAction implements Action1 {
    private static final CartCountOnUpdatedAction INSTANCE = new CartCountOnUpdatedAction();

    private CartCountOnUpdatedAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessPublishCartCount((Integer) o);
    }
}
