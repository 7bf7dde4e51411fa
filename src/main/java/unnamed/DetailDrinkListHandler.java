/*
 * Wraps a DetailDrinkFragment in an RxJava Action1. The Action1 casts each emitted value to List
 * and passes it, with the fragment, to handleCartUpdate. A value that is not a List throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import java.util.List;

import rx.functions.Action1;

public final class DetailDrinkListHandler implements Action1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkListHandler(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkListHandler(fragment);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.handleCartUpdate(this.fragment, (List)o);
    }
}
