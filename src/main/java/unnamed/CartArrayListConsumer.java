/*
 * Rx Action1 adapter: each emitted value is cast to ArrayList and handed, with the fragment
 * captured by create, to the static CartFragment.onSelectedIdsLoaded.
 */
package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public final class CartArrayListConsumer implements Action1 {
    private final CartFragment fragment;

    private CartArrayListConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartArrayListConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        // Any emission that is not an ArrayList throws ClassCastException here, before the
        // fragment is reached.
        CartFragment.onSelectedIdsLoaded(fragment, (ArrayList) object);
    }
}
