package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Each emission is cast to List and appended through onMoreListLoaded. Any other type throws
 * ClassCastException.
 */
public final class CartListUpdateConsumer implements Action1 {
    private final CartFragment fragment;

    private CartListUpdateConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartListUpdateConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        CartFragment.onMoreListLoaded(fragment, (List) object);
    }
}
