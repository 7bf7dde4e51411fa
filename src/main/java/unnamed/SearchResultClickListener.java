/*
 * Click listener that calls BaseSearchResultFragment.runBackPressed with the captured fragment and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

public final class SearchResultClickListener implements View.OnClickListener {
  private final BaseSearchResultFragment fragment;

  private SearchResultClickListener(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseSearchResultFragment fragment) {
    return new SearchResultClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // One instance may be set on several views, and each click passes its own view along.
    BaseSearchResultFragment.runBackPressed(fragment, view);
  }
}
