/*
 * SwipeRefreshLayout refresh listener bound to one SearchResultFragment; each pull-to-refresh
 * gesture calls that fragment's searchProducts, so the refresh acts on the fragment the listener
 * was created with.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.search.fragment.SearchResultFragment;

public final class SearchResultRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
  private final SearchResultFragment fragment;

  private SearchResultRefreshListener2(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(SearchResultFragment fragment) {
    return new SearchResultRefreshListener2(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.searchProducts();
  }
}
