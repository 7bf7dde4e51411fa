/*
 * Wraps an OrderShopPreviewNewFragment in an Action1 that sends each emitted FirstOrderInfo to
 * showFirstOrderPriceStatic together with the fragment.
 */
package unnamed;

import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentFirstOrderAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentFirstOrderAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentFirstOrderAction(fragment);
  }

  @Override public void call(Object object) {
    // A value of any other type throws ClassCastException at this cast, and null reaches the
    // static method as is.
    OrderShopPreviewNewFragment.showFirstOrderPriceStatic(fragment,(FirstOrderInfo) object);
  }
}
