/*
 * Binds an OrderShopPreviewNewFragment to an Action1 that forwards each emitted list to
 * showSalePromotionsStatic along with the fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import java.util.List;

import rx.functions.Action1;

public final class NewFragmentListAction2 implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentListAction2(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentListAction2(fragment);
  }

  @Override public void call(Object object) {
    // Because this is a raw List cast, element types go unchecked; a value that is not a List
    // throws ClassCastException.
    OrderShopPreviewNewFragment.showSalePromotionsStatic(fragment,(List) object);
  }
}
