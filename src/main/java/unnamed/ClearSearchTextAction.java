/*
 * Hands each emitted value to BaseSearchResultFragment.runApplySort as a String, with the fragment
 * captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

import rx.functions.Action1;

public final class ClearSearchTextAction implements Action1 {
    private final BaseSearchResultFragment fragment;

    private ClearSearchTextAction(BaseSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(BaseSearchResultFragment fragment) {
        return new ClearSearchTextAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a String throws ClassCastException before runApplySort is reached,
        // while null passes.
        BaseSearchResultFragment.runApplySort(fragment, (String) o);
    }
}
