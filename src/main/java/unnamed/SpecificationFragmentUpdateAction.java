/*
 * Action1 bound to one ProductSpecificationFragment. It passes each emitted value, without a cast,
 * to the static ProductSpecificationFragment.addToCart.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductSpecificationFragment;

import rx.functions.Action1;

public final class SpecificationFragmentUpdateAction implements Action1 {
  private final ProductSpecificationFragment fragment;

  private SpecificationFragmentUpdateAction(final ProductSpecificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(final Object value) {
    ProductSpecificationFragment.addToCart(fragment, value);
  }

  public static Action1 create(final ProductSpecificationFragment fragment) {
    return new SpecificationFragmentUpdateAction(fragment);
  }
}
