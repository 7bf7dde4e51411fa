/*
 * Binds an OrderShopPreviewFragment to an Action1, so each emitted value is forwarded to
 * showNoAddressViewStatic along with the fragment captured in create.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import rx.functions.Action1;

public final class FragmentBooleanAction implements Action1 {

  private final OrderShopPreviewFragment fragment;

  private FragmentBooleanAction(OrderShopPreviewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewFragment fragment) {
    return new FragmentBooleanAction(fragment);
  }

  @Override public void call(Object object) {
    // The cast expects a Boolean; any other type throws ClassCastException, and null is forwarded
    // as is.
    OrderShopPreviewFragment.showNoAddressViewStatic(fragment,(Boolean) object);
  }
}
