/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that passes each emitted Long to
 * showDiscountAmountStatic with that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentTimeAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentTimeAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentTimeAction(fragment);
  }

  @Override public void call(Object object) {
    // The cast requires a Long; a value of any other type throws ClassCastException, and null
    // passes through.
    OrderShopPreviewNewFragment.showDiscountAmountStatic(fragment,(Long) object);
  }
}
