/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that hands each emitted value to
 * checkCouponBeforeSubmitStatic with the fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentObjectAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentObjectAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentObjectAction(fragment);
  }

  @Override public void call(Object object) {
    // No cast is made, so values of any type, and null, reach the static method unchanged.
    OrderShopPreviewNewFragment.checkCouponBeforeSubmitStatic(fragment,object);
  }
}
