/*
 * Forwards each emitted value, without a cast, to BaseSearchResultFragment.runSubmitSearch along
 * with the fragment captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

import rx.functions.Action1;

public final class ClearSearchAction implements Action1 {
    private final BaseSearchResultFragment fragment;

    private ClearSearchAction(BaseSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(BaseSearchResultFragment fragment) {
        return new ClearSearchAction(fragment);
    }

    @Override
    public void call(Object o) {
        // No cast is made, so any value, including null, reaches runSubmitSearch exactly as
        // emitted.
        BaseSearchResultFragment.runSubmitSearch(fragment, o);
    }
}
