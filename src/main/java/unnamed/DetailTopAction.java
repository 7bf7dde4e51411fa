/*
 * Forwards each emitted item unchanged to ProductDetailTopFragment.loadDetail with the fragment
 * captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductDetailTopFragment;

import rx.functions.Action1;

public final class DetailTopAction implements Action1 {

  private final ProductDetailTopFragment fragment;

  private DetailTopAction(final ProductDetailTopFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final ProductDetailTopFragment fragment) {
    return new DetailTopAction(fragment);
  }

  @Override
  public void call(Object o) {
    // No cast is made, so handling the item's type is left to loadDetail.
    ProductDetailTopFragment.loadDetail(fragment, o);
  }
}
