/*
 * Forwards each emitted value, without a cast, to BaseSearchResultFragment.runPriceSort together
 * with the fragment captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

import rx.functions.Action1;

public final class HideSearchTipAction implements Action1 {
    private final BaseSearchResultFragment fragment;

    private HideSearchTipAction(BaseSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(BaseSearchResultFragment fragment) {
        return new HideSearchTipAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The emitted value is passed through without inspection, so runPriceSort alone decides
        // what types it accepts.
        BaseSearchResultFragment.runPriceSort(fragment, o);
    }
}
