/*
 * Routes an error item to ProductShopBottomViewHolder.showError on the holder captured by of.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductShopBottomViewHolder;

import rx.functions.Action1;

public final class ShopBottomErrorAction implements Action1 {

  private final ProductShopBottomViewHolder holder;

  private ShopBottomErrorAction(final ProductShopBottomViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 of(final ProductShopBottomViewHolder holder) {
    return new ShopBottomErrorAction(holder);
  }

  @Override
  public void call(Object o) {
    // Items must be a Throwable; anything else throws ClassCastException inside this call rather
    // than in showError.
    ProductShopBottomViewHolder.showError(holder, (Throwable) o);
  }
}
