/*
 * Function that casts each value to String and returns, unchanged, what hasPriceFilter gives for
 * that value and the captured list fragment.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.filter.FilterListFragment;

import rx.functions.Func1;

public final class ListKeywordFunc implements Func1 {
    private final FilterListFragment fragment;

    private ListKeywordFunc(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory; the constructor is private.
     */
    public static Func1 of(FilterListFragment fragment) {
        return new ListKeywordFunc(fragment);
    }

    @Override
    public Object call(Object price) {
        return FilterListFragment.hasPriceFilter(fragment, (String) price);
    }
}
