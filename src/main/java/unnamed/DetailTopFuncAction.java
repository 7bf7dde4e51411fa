/*
 * Acts as a Func1 mapping step: each Long item goes through
 * ProductDetailTopFragment.formatOldPrice, and its return value becomes the next emitted item.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductDetailTopFragment;

import rx.functions.Func1;

public final class DetailTopFuncAction implements Func1 {

  private final ProductDetailTopFragment fragment;

  private DetailTopFuncAction(final ProductDetailTopFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 of(final ProductDetailTopFragment fragment) {
    return new DetailTopFuncAction(fragment);
  }

  @Override
  public Object call(Object o) {
    // A non-Long item, such as an Integer, throws ClassCastException; boxed numbers are not
    // converted between types.
    return ProductDetailTopFragment.formatOldPrice(fragment, (Long) o);
  }
}
