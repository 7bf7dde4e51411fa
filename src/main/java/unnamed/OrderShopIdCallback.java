/*
 * Action1 that forwards each emitted Long to the static OrderShopDetailFragment.showOrderTime for
 * the fragment held at creation.
 */
package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

public final class OrderShopIdCallback implements Action1 {
  private final OrderShopDetailFragment fragment;

  private OrderShopIdCallback(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopDetailFragment fragment) {
    return new OrderShopIdCallback(fragment);
  }

  private static Action1 obtain(OrderShopDetailFragment fragment) {
    return new OrderShopIdCallback(fragment);
  }

  @Override
  public void call(Object value) {
    // A null value passes the cast unchanged, and a non-Long value throws ClassCastException.
    OrderShopDetailFragment.showOrderTime(this.fragment, (Long) value);
  }
}
