package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Each emission is cast to List and rendered through onCartItemsReloaded. Any other type throws
 * ClassCastException.
 */
public final class CartItemListConsumer implements Action1 {
    private final CartFragment fragment;

    private CartItemListConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartItemListConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        CartFragment.onCartItemsReloaded(fragment, (List) object);
    }
}
