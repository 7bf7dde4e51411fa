/*
 * Passes each emitted String to ProductShopBottomViewHolder.bindService on the holder bound by of.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductShopBottomViewHolder;

import rx.functions.Action1;

public final class ShopBottomTextAction implements Action1 {

  private final ProductShopBottomViewHolder holder;

  private ShopBottomTextAction(final ProductShopBottomViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 of(final ProductShopBottomViewHolder holder) {
    return new ShopBottomTextAction(holder);
  }

  @Override
  public void call(Object o) {
    // A non-String item throws ClassCastException; the cast does not convert other types to text.
    ProductShopBottomViewHolder.bindService(holder, (String) o);
  }
}
