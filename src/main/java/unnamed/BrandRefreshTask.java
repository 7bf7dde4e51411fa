/*
 * Runnable that, when run, calls the static refreshList with the captured brand fragment, so the
 * refresh can go wherever a Runnable is accepted.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterBrandFragment;

public final class BrandRefreshTask implements Runnable {
    private final FilterBrandFragment fragment;

    private BrandRefreshTask(FilterBrandFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory; the constructor is private.
     */
    public static Runnable of(FilterBrandFragment fragment) {
        return new BrandRefreshTask(fragment);
    }

    @Override
    public void run() {
        FilterBrandFragment.refreshList(fragment);
    }
}
