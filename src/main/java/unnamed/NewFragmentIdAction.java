/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that passes each emitted Long to
 * showProductTotalStatic with that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentIdAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentIdAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentIdAction(fragment);
  }

  @Override public void call(Object object) {
    // The cast requires exactly a Long; a boxed Integer throws ClassCastException, and null passes
    // through.
    OrderShopPreviewNewFragment.showProductTotalStatic(fragment,(Long) object);
  }
}
