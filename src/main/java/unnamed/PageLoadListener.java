/*
 * Bridges the load-more callback to BaseSearchResultFragment.runReloadProducts, passing the
 * captured fragment and the three counts as received.
 */
package unnamed;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class PageLoadListener implements OnMoreListener {
  private final BaseSearchResultFragment fragment;

  private PageLoadListener(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(BaseSearchResultFragment fragment) {
    return new PageLoadListener(fragment);
  }

  @Override
  public void onMoreAsked(int itemCount, int beforeMore, int lastPosition) {
    // itemCount, beforeMore and lastPosition are forwarded unchanged and in order, and no range
    // check happens here.
    BaseSearchResultFragment.runReloadProducts(fragment, itemCount, beforeMore, lastPosition);
  }
}
