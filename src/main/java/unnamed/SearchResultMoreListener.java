/*
 * OnMoreListener bound to one SearchResultFragment; each load-more request forwards its three
 * integer arguments unchanged and in order, with that fragment, to
 * SearchResultFragment.invokeRefresh.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.SearchResultFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class SearchResultMoreListener implements OnMoreListener {
  private final SearchResultFragment fragment;

  private SearchResultMoreListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(SearchResultFragment fragment) {
    return new SearchResultMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int i, int i2, int i3) {
    SearchResultFragment.invokeRefresh(fragment, i, i2, i3);
  }
}
