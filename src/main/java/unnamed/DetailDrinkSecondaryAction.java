package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Action1;

/**
 * Wraps a DetailDrinkFragment in an Action1 that passes each emitted value, uncast, with the
 * fragment to handleCartCheck. Checking the value's type is left to that method.
 */
public final class DetailDrinkSecondaryAction implements Action1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkSecondaryAction(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkSecondaryAction(fragment);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.handleCartCheck(this.fragment, o);
    }
}
