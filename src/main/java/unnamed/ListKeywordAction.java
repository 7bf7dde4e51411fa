/*
 * Callback that casts each emitted value to String and passes it, with the captured list fragment,
 * to applyMinPrice. A value that is not a String throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterListFragment;

import rx.functions.Action1;

public final class ListKeywordAction implements Action1 {
    private final FilterListFragment fragment;

    private ListKeywordAction(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilterListFragment fragment) {
        return new ListKeywordAction(fragment);
    }

    @Override
    public void call(Object price) {
        FilterListFragment.applyMinPrice(fragment, (String) price);
    }
}
