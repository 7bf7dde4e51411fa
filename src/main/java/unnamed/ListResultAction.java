/*
 * Callback that passes each emitted object uncast, together with the captured list fragment, to
 * confirmPriceFilter.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterListFragment;

import rx.functions.Action1;

public final class ListResultAction implements Action1 {
    private final FilterListFragment fragment;

    private ListResultAction(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory; the constructor is private.
     */
    public static Action1 of(FilterListFragment fragment) {
        return new ListResultAction(fragment);
    }

    @Override
    public void call(Object view) {
        FilterListFragment.confirmPriceFilter(fragment, view);
    }
}
