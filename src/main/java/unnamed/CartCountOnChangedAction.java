package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; posts the cart total read after onCartChanged.
 */
final class CartCountOnChangedAction implements Action1 {
    private static final CartCountOnChangedAction INSTANCE = new CartCountOnChangedAction();

    private CartCountOnChangedAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessBroadcastCartCount((Integer) o);
    }
}
