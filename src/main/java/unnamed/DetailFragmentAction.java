/*
 * Passes each emitted item, uncast, to ProductDetailFragment.onGoTopClick along with the fragment
 * captured by of.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductDetailFragment;

import rx.functions.Action1;

public final class DetailFragmentAction implements Action1 {

  private final ProductDetailFragment fragment;

  private DetailFragmentAction(final ProductDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final ProductDetailFragment fragment) {
    return new DetailFragmentAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Because o is not cast, an item of any type, including null, reaches the fragment method.
    ProductDetailFragment.onGoTopClick(fragment, o);
  }
}
