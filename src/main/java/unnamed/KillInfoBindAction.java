/*
 * Passes each emitted SecKillProductInfo to ProductKillViewHolder.updateCountdown for the holder
 * given to of.
 */
package unnamed;

import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.product.ProductKillViewHolder;

import rx.functions.Action1;

public final class KillInfoBindAction implements Action1 {

  private final ProductKillViewHolder holder;

  private KillInfoBindAction(final ProductKillViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 of(final ProductKillViewHolder holder) {
    return new KillInfoBindAction(holder);
  }

  @Override
  public void call(Object o) {
    // An item of another type throws ClassCastException; null passes the cast and reaches
    // updateCountdown.
    ProductKillViewHolder.updateCountdown(holder, (SecKillProductInfo) o);
  }
}
