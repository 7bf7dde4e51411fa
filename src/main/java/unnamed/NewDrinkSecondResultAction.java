/*
 * RxJava callback bound to one NewDrinkFragment that hands each emitted value, uncast, to
 * NewDrinkFragment.onRefreshClickedFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

import rx.functions.Action1;

public final class NewDrinkSecondResultAction implements Action1 {
    private final NewDrinkFragment fragment;

    private NewDrinkSecondResultAction(NewDrinkFragment newDrinkFragment) {
        this.fragment = newDrinkFragment;
    }

    public static Action1 create(NewDrinkFragment newDrinkFragment) {
        return new NewDrinkSecondResultAction(newDrinkFragment);
    }

    private static Action1 newInstance(NewDrinkFragment newDrinkFragment) {
        return new NewDrinkSecondResultAction(newDrinkFragment);
    }

    @Override
    public void call(Object object) {
        // No cast is made here, so any value, null included, reaches the fragment method
        // unchanged.
        NewDrinkFragment.onRefreshClickedFor(this.fragment, object);
    }
}
