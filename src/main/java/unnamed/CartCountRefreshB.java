package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; posts the cart total read after refreshCartCount2.
 */
final class CartCountRefreshB implements Action1 {
    private static final CartCountRefreshB INSTANCE = new CartCountRefreshB();

    private CartCountRefreshB() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CartOperationBase.sendCartCount((Integer) o);
    }
}
