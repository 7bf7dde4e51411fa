/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that sends each emitted Integer to
 * showProductQuantityStatic with that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentPositionAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentPositionAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentPositionAction(fragment);
  }

  @Override public void call(Object object) {
    // Any value that is not an Integer throws ClassCastException at this cast, while null is
    // forwarded as is.
    OrderShopPreviewNewFragment.showProductQuantityStatic(fragment,(Integer) object);
  }
}
