/*
 * Action1 that forwards each emitted String to the static OrderShopDetailFragment.bindOrderCode
 * for the fragment captured in create.
 */
package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

public final class OrderShopStringCallback implements Action1 {
  private final OrderShopDetailFragment fragment;

  private OrderShopStringCallback(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopDetailFragment fragment) {
    return new OrderShopStringCallback(fragment);
  }

  private static Action1 obtain(OrderShopDetailFragment fragment) {
    return new OrderShopStringCallback(fragment);
  }

  @Override
  public void call(Object value) {
    // A null value passes the cast unchanged, and any other non-String value throws
    // ClassCastException.
    OrderShopDetailFragment.bindOrderCode(this.fragment, (String) value);
  }
}
