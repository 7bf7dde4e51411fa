/*
 * Wraps a DetailDrinkFragment in an RxJava Action1 that casts each emitted value to List and
 * passes it, with that fragment, to handleCartFragmentLoad. A value that is not a List fails with
 * ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import java.util.List;

import rx.functions.Action1;

public final class DetailDrinkListUpdater implements Action1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkListUpdater(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkListUpdater(fragment);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.handleCartFragmentLoad(this.fragment, (List)o);
    }
}
