/*
 * A single shared instance passes each emitted List to the static
 * BaseSearchResultFragment.runPostSuggestEvent and needs no fragment.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

import java.util.List;

import rx.functions.Action1;

public final class ShowHotWordsAction implements Action1 {
    /**
     * Holds no state, so a single eagerly created instance serves every subscription.
     */
    private static final ShowHotWordsAction INSTANCE = new ShowHotWordsAction();

    private ShowHotWordsAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // A value that is not a List throws ClassCastException here.
        BaseSearchResultFragment.runPostSuggestEvent((List) o);
    }
}
