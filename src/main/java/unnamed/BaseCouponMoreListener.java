/*
 * Adapts a recycler view's load-more callback to one BaseCouponListFragment, passing that fragment
 * and the three counts from onMoreAsked unchanged to the static BaseCouponListFragment.onLoadMore.
 */
package unnamed;

import com.b2c1919.app.ui.coupon.list.BaseCouponListFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class BaseCouponMoreListener implements OnMoreListener {
  /**
   * Set once in the constructor, so every load-more request through this listener reaches the same
   * fragment.
   */
  private final BaseCouponListFragment fragment;

  private BaseCouponMoreListener(BaseCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(BaseCouponListFragment fragment) {
    return new BaseCouponMoreListener(fragment);
  }

  private static OnMoreListener createFromFragment(BaseCouponListFragment fragment) {
    return new BaseCouponMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    BaseCouponListFragment.onLoadMore(fragment, numberOfItems, numberBeforeMore, currentItemPos);
  }
}
