/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that forwards each emitted String to
 * showErrorMessageStatic with the fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentStringAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentStringAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentStringAction(fragment);
  }

  @Override public void call(Object object) {
    // A value that is not a String throws ClassCastException here, and null reaches the static
    // method unchanged.
    OrderShopPreviewNewFragment.showErrorMessageStatic(fragment,(String) object);
  }
}
