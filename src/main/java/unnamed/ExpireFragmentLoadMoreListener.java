/*
 * OnMoreListener bound to one ProductExpireFragment. It forwards each load-more request to the
 * static ProductExpireFragment.requestData, passing the item count, items-before count and last
 * position in the same order, unchanged.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductExpireFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class ExpireFragmentLoadMoreListener implements OnMoreListener {
  private final ProductExpireFragment fragment;

  private ExpireFragmentLoadMoreListener(final ProductExpireFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMoreAsked(final int itemCount, final int itemsBefore, final int lastPosition) {
    ProductExpireFragment.requestData(fragment, itemCount, itemsBefore, lastPosition);
  }

  public static OnMoreListener create(final ProductExpireFragment fragment) {
    return new ExpireFragmentLoadMoreListener(fragment);
  }
}
