/*
 * Binds an OrderShopPreviewNewFragment to an Action1, so each emitted value is passed to
 * saveAddressLocationStatic together with that fragment.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentAddressAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentAddressAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentAddressAction(fragment);
  }

  @Override public void call(Object object) {
    // The emitted Object must be an AddressInfo or null; any other type throws ClassCastException
    // before the static method runs.
    OrderShopPreviewNewFragment.saveAddressLocationStatic(fragment,(AddressInfo) object);
  }
}
