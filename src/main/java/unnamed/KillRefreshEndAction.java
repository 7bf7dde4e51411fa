/*
 * Implements CountTimeView.RefreshViewListener so that, when the countdown view invokes it,
 * ProductKillViewHolder.onSoldOut runs with the holder and the product info fixed at creation.
 */
package unnamed;

import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.product.ProductKillViewHolder;
import com.b2c1919.app.widget.CountTimeView;

public final class KillRefreshEndAction implements CountTimeView.RefreshViewListener {

  private final ProductKillViewHolder holder;

  /**
   * This keeps the reference given to of, so replacing the holder's product with a different
   * object needs a new listener.
   */
  private final SecKillProductInfo info;

  private KillRefreshEndAction(final ProductKillViewHolder holder, final SecKillProductInfo info) {
    this.holder = holder;
    this.info = info;
  }

  public static CountTimeView.RefreshViewListener of(final ProductKillViewHolder holder, final SecKillProductInfo info) {
    return new KillRefreshEndAction(holder, info);
  }

  @Override
  public void call() {
    ProductKillViewHolder.onSoldOut(holder, info);
  }
}
