/*
 * Rx Action1 that casts each emission to Long and passes it to onTotalPriceChanged for the
 * captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import rx.functions.Action1;

public final class CartLongConsumer implements Action1 {
    private final CartFragment fragment;

    private CartLongConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartLongConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        // A value that is not a Long throws ClassCastException before the handler runs.
        CartFragment.onTotalPriceChanged(fragment, (Long) object);
    }
}
