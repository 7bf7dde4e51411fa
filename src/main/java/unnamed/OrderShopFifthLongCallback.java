/*
 * Action1 that passes each emitted Long to the static
 * OrderShopDetailFragment.updateDescriptionTotal, together with the fragment captured in create.
 */
package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

public final class OrderShopFifthLongCallback implements Action1 {
  private final OrderShopDetailFragment fragment;

  private OrderShopFifthLongCallback(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopDetailFragment fragment) {
    return new OrderShopFifthLongCallback(fragment);
  }

  private static Action1 obtain(OrderShopDetailFragment fragment) {
    return new OrderShopFifthLongCallback(fragment);
  }

  @Override
  public void call(Object value) {
    // A null value passes the cast unchanged, and a non-Long value throws ClassCastException.
    OrderShopDetailFragment.updateDescriptionTotal(this.fragment, (Long) value);
  }
}
