/*
 * Pairs a holder with a fixed text and, for each emitted item, calls
 * ProductShopBottomViewHolder.onServiceClick with the holder, that text and the item.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductShopBottomViewHolder;

import rx.functions.Action1;

public final class ShopBottomTextViewAction implements Action1 {

  private final ProductShopBottomViewHolder holder;

  /**
   * The text is fixed at creation, so each different text needs its own instance of this action.
   */
  private final String text;

  private ShopBottomTextViewAction(final ProductShopBottomViewHolder holder, final String text) {
    this.holder = holder;
    this.text = text;
  }

  public static Action1 of(final ProductShopBottomViewHolder holder, final String text) {
    return new ShopBottomTextViewAction(holder, text);
  }

  @Override
  public void call(Object o) {
    ProductShopBottomViewHolder.onServiceClick(holder, text, o);
  }
}
