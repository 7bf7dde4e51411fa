/*
 * Wraps a DetailDrinkFragment in an Action1 that forwards each emitted value, uncast, with the
 * fragment to handleCartFragmentRefresh. That method decides how to read the value.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Action1;

public final class DetailDrinkTertiaryAction implements Action1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkTertiaryAction(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkTertiaryAction(fragment);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.handleCartFragmentRefresh(this.fragment, o);
    }
}
