/*
 * An Action0 that calls ProductShopBottomViewHolder.bindData on the captured holder each time it
 * is invoked.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductShopBottomViewHolder;

import rx.functions.Action0;

public final class ShopBottomRunAction implements Action0 {

  private final ProductShopBottomViewHolder holder;

  private ShopBottomRunAction(final ProductShopBottomViewHolder holder) {
    this.holder = holder;
  }

  public static Action0 of(final ProductShopBottomViewHolder holder) {
    return new ShopBottomRunAction(holder);
  }

  @Override
  public void call() {
    // It takes no item, so it fits RxJava hooks that pass no value, such as completion or
    // subscribe callbacks.
    ProductShopBottomViewHolder.bindData(holder);
  }
}
