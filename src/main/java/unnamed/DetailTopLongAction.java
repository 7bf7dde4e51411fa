/*
 * Sends each emitted Long to ProductDetailTopFragment.showPrice on the fragment captured at
 * creation.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductDetailTopFragment;

import rx.functions.Action1;

public final class DetailTopLongAction implements Action1 {

  private final ProductDetailTopFragment fragment;

  private DetailTopLongAction(final ProductDetailTopFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final ProductDetailTopFragment fragment) {
    return new DetailTopLongAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Only a boxed Long passes this cast; an Integer item of the kind DetailTopIntAction takes
    // throws ClassCastException.
    ProductDetailTopFragment.showPrice(fragment, (Long) o);
  }
}
