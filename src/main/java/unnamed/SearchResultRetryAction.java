/*
 * Action1 bound to one SearchResultFragment that passes each emitted value unchanged, with that
 * fragment, to SearchResultFragment.invokeSalesSort; create makes a separate instance per
 * fragment.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.SearchResultFragment;

import rx.functions.Action1;

public final class SearchResultRetryAction implements Action1 {
  private final SearchResultFragment fragment;

  private SearchResultRetryAction(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SearchResultFragment fragment) {
    return new SearchResultRetryAction(fragment);
  }

  @Override
  public void call(Object o) {
    SearchResultFragment.invokeSalesSort(fragment, o);
  }
}
