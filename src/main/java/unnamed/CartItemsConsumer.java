package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Each emission is cast to List and passed to onCartItemsLoaded. Any other type throws
 * ClassCastException.
 */
public final class CartItemsConsumer implements Action1 {
    private final CartFragment fragment;

    private CartItemsConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartItemsConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        CartFragment.onCartItemsLoaded(fragment, (List) object);
    }
}
