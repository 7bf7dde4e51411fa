/*
 * Action1 that binds an emitted address to an OrderShopDetailFragment by calling the fragment
 * class's static showAddress with the fragment held at creation.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

public final class OrderShopAddressCallback implements Action1 {
  private final OrderShopDetailFragment fragment;

  private OrderShopAddressCallback(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopDetailFragment fragment) {
    return new OrderShopAddressCallback(fragment);
  }

  private static Action1 obtain(OrderShopDetailFragment fragment) {
    return new OrderShopAddressCallback(fragment);
  }

  @Override
  public void call(Object value) {
    // The value must be an AddressInfo, or the cast throws ClassCastException before the fragment
    // is touched.
    OrderShopDetailFragment.showAddress(this.fragment, (AddressInfo) value);
  }
}
