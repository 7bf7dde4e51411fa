/*
 * Action1 that forwards each emitted Long to the static OrderShopDetailFragment.showDiscountPrice
 * for the fragment captured in create.
 */
package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

public final class OrderShopSecondLongCallback implements Action1 {
  private final OrderShopDetailFragment fragment;

  private OrderShopSecondLongCallback(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopDetailFragment fragment) {
    return new OrderShopSecondLongCallback(fragment);
  }

  private static Action1 obtain(OrderShopDetailFragment fragment) {
    return new OrderShopSecondLongCallback(fragment);
  }

  @Override
  public void call(Object value) {
    // A null value passes the cast unchanged, and a non-Long value throws ClassCastException.
    OrderShopDetailFragment.showDiscountPrice(this.fragment, (Long) value);
  }
}
