/*
 * Rx Action1 that passes each emission uncast, with the captured fragment, to onCheckAllClick, so
 * it accepts a value of any type and inspects none.
 */
package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import rx.functions.Action1;

public final class CartObjectConsumer implements Action1 {
    private final CartFragment fragment;

    private CartObjectConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartObjectConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        CartFragment.onCheckAllClick(fragment, object);
    }
}
