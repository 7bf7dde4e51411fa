/*
 * Forwards each emitted value, without a cast, to BaseSearchResultFragment.runOpenFilterDrawer
 * together with the fragment captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

import rx.functions.Action1;

public final class ShowErrorTipAction implements Action1 {
    private final BaseSearchResultFragment fragment;

    private ShowErrorTipAction(BaseSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(BaseSearchResultFragment fragment) {
        return new ShowErrorTipAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The value is passed through without inspection, so runOpenFilterDrawer alone decides
        // what types it accepts.
        BaseSearchResultFragment.runOpenFilterDrawer(fragment, o);
    }
}
