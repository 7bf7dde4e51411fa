/*
 * Wraps a DetailShopFragment in an Action1 that passes each emitted value, uncast, with the
 * fragment to DetailShopFragment.handleAddToCart. That method interprets the value.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailShopFragment;

import rx.functions.Action1;

public final class DetailShopObjectAction implements Action1 {
    private final DetailShopFragment fragment;

    private DetailShopObjectAction(DetailShopFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailShopFragment fragment) {
        return new DetailShopObjectAction(fragment);
    }

    @Override
    public void call(Object o) {
        DetailShopFragment.handleAddToCart(this.fragment, o);
    }
}
