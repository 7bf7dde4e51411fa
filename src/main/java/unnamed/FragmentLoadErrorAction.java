/*
 * Rx error callback bound to one fragment; it casts what it receives to Throwable and passes it,
 * with the fragment, to NewDrinkFragment.handleLocationFailureFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

import rx.functions.Action1;

public final class FragmentLoadErrorAction implements Action1 {

    private final NewDrinkFragment fragment;

    private FragmentLoadErrorAction(NewDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(NewDrinkFragment fragment) {
        return new FragmentLoadErrorAction(fragment);
    }

    @Override public void call(Object t) {
        NewDrinkFragment.handleLocationFailureFor(fragment, (Throwable) t);
    }
}
