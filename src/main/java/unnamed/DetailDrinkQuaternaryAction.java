/*
 * Wraps a DetailDrinkFragment in an Action1 that hands each emitted value, uncast, together with
 * the fragment to handleCartAdd. Any check of the value's type happens inside that method.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Action1;

public final class DetailDrinkQuaternaryAction implements Action1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkQuaternaryAction(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkQuaternaryAction(fragment);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.handleCartAdd(this.fragment, o);
    }
}
