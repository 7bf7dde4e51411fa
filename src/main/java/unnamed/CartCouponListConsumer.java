package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Each emission is cast to List and handed to onPageListLoaded. Any other type throws
 * ClassCastException.
 */
public final class CartCouponListConsumer implements Action1 {
    private final CartFragment fragment;

    private CartCouponListConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartCouponListConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        CartFragment.onPageListLoaded(fragment, (List) object);
    }
}
