/*
 * A countdown listener that calls ProductKillViewHolder.onCountdownEnded with the holder and
 * product info captured at creation; it differs from KillRefreshEndAction only in the holder
 * method it triggers.
 */
package unnamed;

import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.product.ProductKillViewHolder;
import com.b2c1919.app.widget.CountTimeView;

public final class KillRefreshStartAction implements CountTimeView.RefreshViewListener {

  private final ProductKillViewHolder holder;

  /**
   * As in KillRefreshEndAction, this reference is fixed, so a different product object requires
   * creating another listener.
   */
  private final SecKillProductInfo info;

  private KillRefreshStartAction(final ProductKillViewHolder holder, final SecKillProductInfo info) {
    this.holder = holder;
    this.info = info;
  }

  public static CountTimeView.RefreshViewListener of(final ProductKillViewHolder holder, final SecKillProductInfo info) {
    return new KillRefreshStartAction(holder, info);
  }

  @Override
  public void call() {
    ProductKillViewHolder.onCountdownEnded(holder, info);
  }
}
