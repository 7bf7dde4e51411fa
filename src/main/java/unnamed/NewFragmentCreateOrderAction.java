/*
 * Wraps an OrderShopPreviewNewFragment in an Action1 that passes each emitted CreateOrderInfo to
 * handleOrderCreatedStatic together with the fragment.
 */
package unnamed;

import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentCreateOrderAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentCreateOrderAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentCreateOrderAction(fragment);
  }

  @Override public void call(Object object) {
    // The value must be a CreateOrderInfo or null; any other type fails this cast with
    // ClassCastException.
    OrderShopPreviewNewFragment.handleOrderCreatedStatic(fragment,(CreateOrderInfo) object);
  }
}
