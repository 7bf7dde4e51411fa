/*
 * Wraps a DetailDrinkFragment in an Action1 that passes each emitted value, uncast, to
 * handleAddToCart. Any type checking of the value is left to that method.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Action1;

public final class DetailDrinkObjectAction implements Action1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkObjectAction(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkObjectAction(fragment);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.handleAddToCart(this.fragment, o);
    }
}
