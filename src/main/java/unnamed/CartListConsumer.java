/*
 * Rx Action1 that casts each emission to List and hands it, with the captured fragment, to
 * onRecommendListLoaded. A value of any other type throws ClassCastException in call.
 */
package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import java.util.List;

import rx.functions.Action1;

public final class CartListConsumer implements Action1 {
    private final CartFragment fragment;

    private CartListConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartListConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        CartFragment.onRecommendListLoaded(fragment, (List) object);
    }
}
