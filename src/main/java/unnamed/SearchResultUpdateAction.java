/*
 * Action1 bound to one SearchResultFragment that passes each emitted value unchanged, with that
 * fragment, to SearchResultFragment.invokeComprehensiveSort; create makes a separate instance per
 * fragment.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.SearchResultFragment;

import rx.functions.Action1;

public final class SearchResultUpdateAction implements Action1 {
  private final SearchResultFragment fragment;

  private SearchResultUpdateAction(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SearchResultFragment fragment) {
    return new SearchResultUpdateAction(fragment);
  }

  @Override
  public void call(Object o) {
    SearchResultFragment.invokeComprehensiveSort(fragment, o);
  }
}
