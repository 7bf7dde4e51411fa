/*
 * Wraps a DetailDrinkFragment in an Action1 that forwards each emitted value, uncast, with the
 * fragment to handleRemoveFromCart. Any type check of the value happens inside that method.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Action1;

public final class DetailDrinkValueAction implements Action1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkValueAction(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkValueAction(fragment);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.handleRemoveFromCart(this.fragment, o);
    }
}
