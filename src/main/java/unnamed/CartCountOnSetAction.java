package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; posts the cart total read after onCartSet.
 */
final class CartCountOnSetAction implements Action1 {
    private static final CartCountOnSetAction INSTANCE = new CartCountOnSetAction();

    private CartCountOnSetAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessPostCartCount((Integer) o);
    }
}
