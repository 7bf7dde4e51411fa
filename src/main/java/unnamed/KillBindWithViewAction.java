/*
 * Captures a kill view holder, its NumberView and the detail presenter, and for each emitted item
 * calls ProductKillViewHolder.onBuyClick with all three plus the item.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductKillViewHolder;
import com.b2c1919.app.widget.NumberView;

import rx.functions.Action1;

public final class KillBindWithViewAction implements Action1 {

  private final ProductKillViewHolder holder;

  private final NumberView view;

  private final ProductDetailPresenter presenter;

  private KillBindWithViewAction(final ProductKillViewHolder holder, final NumberView view, final ProductDetailPresenter presenter) {
    this.holder = holder;
    this.view = view;
    this.presenter = presenter;
  }

  public static Action1 of(final ProductKillViewHolder holder, final NumberView view, final ProductDetailPresenter presenter) {
    return new KillBindWithViewAction(holder, view, presenter);
  }

  @Override
  public void call(Object o) {
    // The item is passed uncast, and the three captured references stay the same on every call, so
    // one instance is tied to one holder, view and presenter.
    ProductKillViewHolder.onBuyClick(holder, view, presenter, o);
  }
}
