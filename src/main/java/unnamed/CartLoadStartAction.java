package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import rx.functions.Action0;

/**
 * The cart's groups are loaded: the fragment shows the cart list.
 */
public final class CartLoadStartAction implements Action0 {
    private final NewCartFragment fragment;

    private CartLoadStartAction(NewCartFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(NewCartFragment fragment) {
        return new CartLoadStartAction(fragment);
    }

    @Override
    public void call() {
        fragment.resetCart();
    }
}
