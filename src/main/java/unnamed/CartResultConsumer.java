package unnamed;

import com.b2c1919.app.ui.cart.CartFragment;

import rx.functions.Action1;

/**
 * Forwards each emitted value, without a cast, to onSubmitClick for the captured fragment.
 */
public final class CartResultConsumer implements Action1 {
    private final CartFragment fragment;

    private CartResultConsumer(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CartFragment fragment) {
        return new CartResultConsumer(fragment);
    }

    @Override
    public void call(Object object) {
        CartFragment.onSubmitClick(fragment, object);
    }
}
