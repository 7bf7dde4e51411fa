/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that forwards each emitted integer to
 * showProductCountStatic with that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentCountAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentCountAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentCountAction(fragment);
  }

  @Override public void call(Object object) {
    // A non-Integer value throws ClassCastException at this cast, while null passes through
    // unchanged.
    OrderShopPreviewNewFragment.showProductCountStatic(fragment,(Integer) object);
  }
}
