/*
 * Rx error callback bound to one fragment; it casts the value to Throwable and hands it, with the
 * fragment, to NewDrinkFragment.handleErrorFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

import rx.functions.Action1;

public final class FragmentErrorAction implements Action1 {
    private final NewDrinkFragment fragment;

    private FragmentErrorAction(NewDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(NewDrinkFragment fragment) {
        return new FragmentErrorAction(fragment);
    }

    @Override public void call(Object t) {
        NewDrinkFragment.handleErrorFor(fragment, (Throwable) t);
    }
}
