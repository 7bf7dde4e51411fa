/*
 * Callback that casts each emitted value to String and passes it, with the captured list fragment,
 * to applyMaxPrice. A value that is not a String fails the cast.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterListFragment;

import rx.functions.Action1;

public final class ListSearchAction implements Action1 {
    private final FilterListFragment fragment;

    private ListSearchAction(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilterListFragment fragment) {
        return new ListSearchAction(fragment);
    }

    @Override
    public void call(Object price) {
        FilterListFragment.applyMaxPrice(fragment, (String) price);
    }
}
