/*
 * Action1 bound to one ProductSpecificationFragment. It casts each emitted value to Integer and
 * passes it to the static ProductSpecificationFragment.onCartAdded, so a non-Integer emission
 * throws ClassCastException here.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductSpecificationFragment;

import rx.functions.Action1;

public final class SpecificationFragmentIndexAction implements Action1 {
  private final ProductSpecificationFragment fragment;

  private SpecificationFragmentIndexAction(final ProductSpecificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(final Object value) {
    ProductSpecificationFragment.onCartAdded(fragment, (Integer) value);
  }

  public static Action1 create(final ProductSpecificationFragment fragment) {
    return new SpecificationFragmentIndexAction(fragment);
  }
}
