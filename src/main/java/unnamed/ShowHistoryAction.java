/*
 * Hands each emitted List to BaseSearchResultFragment.runApplyEmptyData along with the fragment
 * captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

import java.util.List;

import rx.functions.Action1;

public final class ShowHistoryAction implements Action1 {
  private final BaseSearchResultFragment fragment;

  private ShowHistoryAction(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseSearchResultFragment fragment) {
    return new ShowHistoryAction(fragment);
  }

  @Override
  public void call(Object o) {
    // A value that is not a List throws ClassCastException here, while null passes.
    BaseSearchResultFragment.runApplyEmptyData(fragment, (List) o);
  }
}
