/*
 * Runnable that, when run, calls the static refreshFrom with the captured key fragment.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterKeyFragment;

public final class KeyRefreshTask implements Runnable {
    private final FilterKeyFragment fragment;

    private KeyRefreshTask(FilterKeyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory; the constructor is private, so callers see only Runnable.
     */
    public static Runnable of(FilterKeyFragment fragment) {
        return new KeyRefreshTask(fragment);
    }

    @Override
    public void run() {
        FilterKeyFragment.refreshFrom(fragment);
    }
}
