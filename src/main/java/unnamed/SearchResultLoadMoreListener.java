/*
 * Bridges the load-more callback to BaseSearchResultFragment.runFilterLoadRetry, passing the
 * fragment captured at creation along with the three counts.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class SearchResultLoadMoreListener implements OnMoreListener {
  private final BaseSearchResultFragment fragment;

  private SearchResultLoadMoreListener(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(BaseSearchResultFragment fragment) {
    return new SearchResultLoadMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int itemCount, int beforeMore, int lastPosition) {
    // itemCount, beforeMore and lastPosition are forwarded unchanged and in the order received,
    // with no range check here.
    BaseSearchResultFragment.runFilterLoadRetry(fragment, itemCount, beforeMore, lastPosition);
  }
}
