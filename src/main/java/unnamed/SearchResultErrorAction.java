/*
 * Action1 bound to one SearchResultFragment that passes each emitted value unchanged, with that
 * fragment, to SearchResultFragment.invokePriceSort; create makes a separate instance per
 * fragment.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.SearchResultFragment;

import rx.functions.Action1;

public final class SearchResultErrorAction implements Action1 {
  private final SearchResultFragment fragment;

  private SearchResultErrorAction(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SearchResultFragment fragment) {
    return new SearchResultErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    SearchResultFragment.invokePriceSort(fragment, o);
  }
}
