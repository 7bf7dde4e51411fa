/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that forwards each emitted Long to
 * showFreightStatic with that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentDurationAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentDurationAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentDurationAction(fragment);
  }

  @Override public void call(Object object) {
    // The cast requires a Long; an Integer or any other type throws ClassCastException, and null
    // passes through.
    OrderShopPreviewNewFragment.showFreightStatic(fragment,(Long) object);
  }
}
