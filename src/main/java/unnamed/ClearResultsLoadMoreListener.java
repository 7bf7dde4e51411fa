/*
 * Bridges the recycler view's load-more callback to
 * BaseSearchResultFragment.runFilterLoadRequested, passing the fragment captured at creation along
 * with the three counts.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class ClearResultsLoadMoreListener implements OnMoreListener {
  private final BaseSearchResultFragment fragment;

  private ClearResultsLoadMoreListener(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this factory is the only way to build one, and it returns the
   * interface type.
   */
  public static OnMoreListener create(BaseSearchResultFragment fragment) {
    return new ClearResultsLoadMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int itemCount, int beforeMore, int lastPosition) {
    // itemCount, beforeMore and lastPosition are forwarded in the order received, and nothing here
    // checks their range.
    BaseSearchResultFragment.runFilterLoadRequested(fragment, itemCount, beforeMore, lastPosition);
  }
}
