/*
 * Adapts SwipeRefreshLayout's refresh callback into a call to the static
 * BaseSearchResultFragment.runSearchProducts for the fragment captured at creation.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

public final class SearchResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BaseSearchResultFragment fragment;

  private SearchResultRefreshListener(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(BaseSearchResultFragment fragment) {
    return new SearchResultRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    // The fragment is passed as an argument, not used as the receiver, so the static method
    // handles it.
    BaseSearchResultFragment.runSearchProducts(fragment);
  }
}
