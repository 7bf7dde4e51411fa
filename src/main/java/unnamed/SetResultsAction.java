/*
 * Hands each emitted List to BaseSearchResultFragment.runProductsLoaded along with the fragment
 * captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

import java.util.List;

import rx.functions.Action1;

public final class SetResultsAction implements Action1 {
  private final BaseSearchResultFragment fragment;

  private SetResultsAction(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseSearchResultFragment fragment) {
    return new SetResultsAction(fragment);
  }

  @Override
  public void call(Object o) {
    // A value that is not a List throws ClassCastException here, while null passes.
    BaseSearchResultFragment.runProductsLoaded(fragment, (List) o);
  }
}
