/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that forwards each emitted Integer to
 * onInvoiceTypeCheckedStatic with the fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentIndexAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentIndexAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentIndexAction(fragment);
  }

  @Override public void call(Object object) {
    // Any value that is not an Integer throws ClassCastException here, while null is forwarded
    // unchanged.
    OrderShopPreviewNewFragment.onInvoiceTypeCheckedStatic(fragment,(Integer) object);
  }
}
