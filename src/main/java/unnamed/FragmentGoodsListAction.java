/*
 * Turns an OrderShopPreviewFragment into an Action1 that forwards each emitted list to
 * bindPaymentClickStatic along with the fragment bound in create.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class FragmentGoodsListAction implements Action1 {

  private final OrderShopPreviewFragment fragment;

  private FragmentGoodsListAction(OrderShopPreviewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewFragment fragment) {
    return new FragmentGoodsListAction(fragment);
  }

  @Override public void call(Object object) {
    // This is a raw List cast, so elements are not checked; a value that is not a List throws
    // ClassCastException.
    OrderShopPreviewFragment.bindPaymentClickStatic(fragment,(List) object);
  }
}
