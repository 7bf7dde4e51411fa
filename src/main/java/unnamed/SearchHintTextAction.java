/*
 * RxJava callback bound to one SearchHintFragment. Each emitted value is cast to String and
 * passed, with the fragment, to SearchHintFragment.onSearchTextChanged.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.SearchHintFragment;

import rx.functions.Action1;

public final class SearchHintTextAction implements Action1 {
    private final SearchHintFragment fragment;

    private SearchHintTextAction(SearchHintFragment searchHintFragment) {
        this.fragment = searchHintFragment;
    }

    public static Action1 create(SearchHintFragment searchHintFragment) {
        return new SearchHintTextAction(searchHintFragment);
    }

    private static Action1 newInstance(SearchHintFragment searchHintFragment) {
        return new SearchHintTextAction(searchHintFragment);
    }

    @Override
    public void call(Object object) {
        // A null value survives the String cast, so onSearchTextChanged can receive null.
        SearchHintFragment.onSearchTextChanged(this.fragment, (String) object);
    }
}
