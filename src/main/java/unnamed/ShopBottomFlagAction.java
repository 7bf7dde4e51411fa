/*
 * Passes each emitted Boolean to ProductShopBottomViewHolder.setCollected for the holder bound by
 * of.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductShopBottomViewHolder;

import rx.functions.Action1;

public final class ShopBottomFlagAction implements Action1 {

  private final ProductShopBottomViewHolder holder;

  private ShopBottomFlagAction(final ProductShopBottomViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 of(final ProductShopBottomViewHolder holder) {
    return new ShopBottomFlagAction(holder);
  }

  @Override
  public void call(Object o) {
    // A null item passes the cast as a null Boolean; a non-Boolean item throws ClassCastException.
    ProductShopBottomViewHolder.setCollected(holder, (Boolean) o);
  }
}
