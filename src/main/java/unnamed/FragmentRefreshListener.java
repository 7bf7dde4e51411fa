/*
 * Implements CountTimeView's refresh callback for an OrderShopPreviewFragment. Each time call
 * fires, it runs resetCountdown on the fragment that was captured when create built the listener.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;
import com.b2c1919.app.widget.CountTimeView;

public final class FragmentRefreshListener implements CountTimeView.RefreshViewListener {

  private final OrderShopPreviewFragment fragment;

  private FragmentRefreshListener(OrderShopPreviewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call to create returns a new listener holding its own fragment reference.
   */
  public static CountTimeView.RefreshViewListener create(OrderShopPreviewFragment fragment) {
    return new FragmentRefreshListener(fragment);
  }

  @Override public void call() {
    OrderShopPreviewFragment.resetCountdown(fragment);
  }
}
