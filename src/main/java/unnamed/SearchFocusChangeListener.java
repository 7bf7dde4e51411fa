/*
 * Forwards every focus change of the view it is attached to, with the gained-or-lost flag, to
 * BaseSearchResultFragment.runSearchFocusChanged for the captured fragment.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
  private final BaseSearchResultFragment fragment;

  private SearchFocusChangeListener(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(BaseSearchResultFragment fragment) {
    return new SearchFocusChangeListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Runs on both gaining and losing focus, and hasFocus tells which one happened.
    BaseSearchResultFragment.runSearchFocusChanged(fragment, view, hasFocus);
  }
}
