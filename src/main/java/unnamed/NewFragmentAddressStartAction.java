/*
 * Produces a no-argument Action0 that hands both the fragment and the address fixed at creation to
 * bindAddressStatic, so the address does not come from an emitted value.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action0;

public final class NewFragmentAddressStartAction implements Action0 {

  private final OrderShopPreviewNewFragment fragment;

  private final AddressInfo address;

  private NewFragmentAddressStartAction(OrderShopPreviewNewFragment fragment, AddressInfo address) {
    this.fragment = fragment;
    // Only the reference is stored, so any change made to this AddressInfo object before call runs
    // is seen by bindAddressStatic.
    this.address = address;
  }

  public static Action0 create(OrderShopPreviewNewFragment fragment, AddressInfo address) {
    return new NewFragmentAddressStartAction(fragment,address);
  }

  @Override public void call() {
    OrderShopPreviewNewFragment.bindAddressStatic(fragment,address);
  }
}
