/*
 * Runnable that calls refresh on the captured fragment each time it runs; it holds no other state.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

public final class FragmentRefreshRunnable implements Runnable {
    private final NewDrinkFragment fragment;

    private FragmentRefreshRunnable(NewDrinkFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NewDrinkFragment fragment) {
        return new FragmentRefreshRunnable(fragment);
    }

    @Override public void run() {
        fragment.refresh();
    }
}
