/*
 * Sends each emitted item, uncast, to ProductShopBottomViewHolder.onCartClick together with the
 * holder captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductShopBottomViewHolder;

import rx.functions.Action1;

public final class ShopBottomSecondAction implements Action1 {

  private final ProductShopBottomViewHolder holder;

  private ShopBottomSecondAction(final ProductShopBottomViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 of(final ProductShopBottomViewHolder holder) {
    return new ShopBottomSecondAction(holder);
  }

  @Override
  public void call(Object o) {
    // The item is not inspected here, so null or an item of any type reaches onCartClick.
    ProductShopBottomViewHolder.onCartClick(holder, o);
  }
}
