/*
 * Error callback that forwards each emitted throwable uncast, together with the captured list
 * fragment, to the static resetFilters.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterListFragment;

import rx.functions.Action1;

public final class ListErrorAction implements Action1 {
    private final FilterListFragment fragment;

    private ListErrorAction(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory; the constructor is private.
     */
    public static Action1 of(FilterListFragment fragment) {
        return new ListErrorAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        FilterListFragment.resetFilters(fragment, throwable);
    }
}
