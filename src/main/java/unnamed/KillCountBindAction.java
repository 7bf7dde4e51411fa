/*
 * Feeds each emitted Integer to ProductKillViewHolder.showMaxNumber on the holder captured by of.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductKillViewHolder;

import rx.functions.Action1;

public final class KillCountBindAction implements Action1 {

  private final ProductKillViewHolder holder;

  private KillCountBindAction(final ProductKillViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 of(final ProductKillViewHolder holder) {
    return new KillCountBindAction(holder);
  }

  @Override
  public void call(Object o) {
    // Any non-Integer item throws ClassCastException before showMaxNumber runs.
    ProductKillViewHolder.showMaxNumber(holder, (Integer) o);
  }
}
