/*
 * Action1 that forwards each emitted list to the static OrderShopDetailFragment.showProducts for
 * the fragment captured in create.
 */
package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import java.util.List;

import rx.functions.Action1;

public final class OrderShopListCallback implements Action1 {
  private final OrderShopDetailFragment fragment;

  private OrderShopListCallback(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopDetailFragment fragment) {
    return new OrderShopListCallback(fragment);
  }

  private static Action1 obtain(OrderShopDetailFragment fragment) {
    return new OrderShopListCallback(fragment);
  }

  @Override
  public void call(Object value) {
    // The cast is to the raw List type, so the element type is not checked here.
    OrderShopDetailFragment.showProducts(this.fragment, (List) value);
  }
}
