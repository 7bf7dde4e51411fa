/*
 * Wraps a DetailDrinkFragment in an Action1 that casts each emitted value to String and passes it
 * to handleShowText. A null emission passes the cast as null, while other types throw
 * ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;

import rx.functions.Action1;

public final class DetailDrinkStringAction implements Action1 {
    private final DetailDrinkFragment fragment;

    private DetailDrinkStringAction(DetailDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DetailDrinkFragment fragment) {
        return new DetailDrinkStringAction(fragment);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.handleShowText(this.fragment, (String)o);
    }
}
