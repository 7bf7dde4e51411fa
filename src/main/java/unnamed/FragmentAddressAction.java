/*
 * Adapts an RxJava Action1 callback to a static method of OrderShopPreviewFragment by binding the
 * fragment at creation, so each emitted value reaches showAddressStatic together with that
 * fragment.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

public final class FragmentAddressAction implements Action1 {

  private final OrderShopPreviewFragment fragment;

  private FragmentAddressAction(OrderShopPreviewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewFragment fragment) {
    return new FragmentAddressAction(fragment);
  }

  @Override public void call(Object object) {
    // The raw Action1 hands over an Object, so a value that is not an AddressInfo throws
    // ClassCastException here, while null passes the cast unchanged.
    OrderShopPreviewFragment.showAddressStatic(fragment,(AddressInfo) object);
  }
}
