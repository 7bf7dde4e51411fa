/*
 * Builds an Action1 that captures a fragment and an address, then passes both together with each
 * emitted value to onAddressChanged.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentAddressViewAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private final AddressInfo address;

  private NewFragmentAddressViewAction(OrderShopPreviewNewFragment fragment, AddressInfo address) {
    this.fragment = fragment;
    this.address = address;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment, AddressInfo address) {
    return new NewFragmentAddressViewAction(fragment,address);
  }

  @Override public void call(Object object) {
    // The emitted object is forwarded without a cast, so no type is enforced here, and the stored
    // address stays the same on every call.
    OrderShopPreviewNewFragment.onAddressChanged(fragment,address,object);
  }
}
