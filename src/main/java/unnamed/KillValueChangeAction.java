/*
 * Listens to a NumberView's value changes and forwards each new int to
 * ProductKillViewHolder.checkMaxNumber, along with the holder, presenter and NumberView captured
 * by of.
 */
package unnamed;

import com.b2c1919.app.ui.product.ProductKillViewHolder;
import com.b2c1919.app.widget.NumberView;

public final class KillValueChangeAction implements NumberView.ValueChangeListener {

  private final ProductKillViewHolder holder;

  private final ProductDetailPresenter presenter;

  private final NumberView view;

  /**
   * The argument order here is holder, presenter, view, while KillBindWithViewAction takes holder,
   * view, presenter; the compiler catches a mix-up only because the types differ.
   */
  private KillValueChangeAction(final ProductKillViewHolder holder, final ProductDetailPresenter presenter, final NumberView view) {
    this.holder = holder;
    this.presenter = presenter;
    this.view = view;
  }

  public static NumberView.ValueChangeListener of(final ProductKillViewHolder holder, final ProductDetailPresenter presenter, final NumberView view) {
    return new KillValueChangeAction(holder, presenter, view);
  }

  @Override
  public void onValueChanged(int i) {
    ProductKillViewHolder.checkMaxNumber(holder, presenter, view, i);
  }
}
