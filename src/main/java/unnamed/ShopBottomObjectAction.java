/*
 * Forwards each emitted item, uncast, to ProductShopBottomViewHolder.onCollectClick with the
 * holder given to of.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductShopBottomViewHolder;

import rx.functions.Action1;

public final class ShopBottomObjectAction implements Action1 {

  private final ProductShopBottomViewHolder holder;

  private ShopBottomObjectAction(final ProductShopBottomViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 of(final ProductShopBottomViewHolder holder) {
    return new ShopBottomObjectAction(holder);
  }

  @Override
  public void call(Object o) {
    // Unlike ShopBottomFlagAction, no cast is applied here, so the item's type and value are left
    // to onCollectClick.
    ProductShopBottomViewHolder.onCollectClick(holder, o);
  }
}
