/*
 * RxJava callback bound to one NewDrinkFragment that hands each emitted value, uncast, to
 * NewDrinkFragment.onNewsClickedFor.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

import rx.functions.Action1;

public final class NewDrinkResultAction implements Action1 {
    private final NewDrinkFragment fragment;

    private NewDrinkResultAction(NewDrinkFragment newDrinkFragment) {
        this.fragment = newDrinkFragment;
    }

    public static Action1 create(NewDrinkFragment newDrinkFragment) {
        return new NewDrinkResultAction(newDrinkFragment);
    }

    private static Action1 newInstance(NewDrinkFragment newDrinkFragment) {
        return new NewDrinkResultAction(newDrinkFragment);
    }

    @Override
    public void call(Object object) {
        // No cast is made, so any value, null included, reaches the fragment method as is.
        NewDrinkFragment.onNewsClickedFor(this.fragment, object);
    }
}
