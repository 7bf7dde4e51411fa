/*
 * Hands each Integer item to ProductDetailTopFragment.showPriceInt for the fragment bound by of.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductDetailTopFragment;

import rx.functions.Action1;

public final class DetailTopIntAction implements Action1 {

  private final ProductDetailTopFragment fragment;

  private DetailTopIntAction(final ProductDetailTopFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final ProductDetailTopFragment fragment) {
    return new DetailTopIntAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The cast accepts only an Integer; a Long price of the kind DetailTopLongAction expects would
    // throw ClassCastException.
    ProductDetailTopFragment.showPriceInt(fragment, (Integer) o);
  }
}
