/*
 * Load-more listener that forwards the three counts from each request for more items to
 * NewCategoryChildFragment.delegateLoadProducts for the captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class NewCategoryChildLoadMoreListener implements OnMoreListener {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildLoadMoreListener(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildLoadMoreListener(fragment);
  }

  /**
   * Arguments keep their order, so the fragment receives overallItemsCount first, then
   * itemsBeforeMore, then maxLastVisiblePosition, each unchanged.
   */
  @Override
  public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    NewCategoryChildFragment.delegateLoadProducts(fragment, overallItemsCount, itemsBeforeMore,
        maxLastVisiblePosition);
  }
}
