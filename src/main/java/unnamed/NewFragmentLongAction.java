/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that passes each emitted Long to
 * showTotalPriceStatic with that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentLongAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentLongAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentLongAction(fragment);
  }

  @Override public void call(Object object) {
    // The cast accepts only a Long or null; any other boxed number throws ClassCastException.
    OrderShopPreviewNewFragment.showTotalPriceStatic(fragment,(Long) object);
  }
}
