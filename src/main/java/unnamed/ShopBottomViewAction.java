/*
 * Binds a holder and its NumberView, and for each emitted item calls
 * ProductShopBottomViewHolder.onBuyClick with both plus the item.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductShopBottomViewHolder;
import com.b2c1919.app.widget.NumberView;

import rx.functions.Action1;

public final class ShopBottomViewAction implements Action1 {

  private final ProductShopBottomViewHolder holder;

  /**
   * This is fixed at creation, so the same NumberView is passed on every call; a different view
   * needs a new instance.
   */
  private final NumberView view;

  private ShopBottomViewAction(final ProductShopBottomViewHolder holder, final NumberView view) {
    this.holder = holder;
    this.view = view;
  }

  public static Action1 of(final ProductShopBottomViewHolder holder, final NumberView view) {
    return new ShopBottomViewAction(holder, view);
  }

  @Override
  public void call(Object o) {
    // The item is passed uncast, leaving its type to onBuyClick.
    ProductShopBottomViewHolder.onBuyClick(holder, view, o);
  }
}
