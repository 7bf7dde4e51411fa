/*
 * Passes each emitted String to BaseSearchResultFragment.runSearchText along with the fragment
 * captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

import rx.functions.Action1;

public final class SearchKeywordAction implements Action1 {
  private final BaseSearchResultFragment fragment;

  private SearchKeywordAction(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseSearchResultFragment fragment) {
    return new SearchKeywordAction(fragment);
  }

  @Override
  public void call(Object o) {
    // A value that is not a String throws ClassCastException here, while null reaches
    // runSearchText.
    BaseSearchResultFragment.runSearchText(fragment, (String) o);
  }
}
