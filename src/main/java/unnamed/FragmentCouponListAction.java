/*
 * Wraps an OrderShopPreviewFragment in an Action1 whose call sends each emitted list to
 * showPromotionListStatic with that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class FragmentCouponListAction implements Action1 {

  private final OrderShopPreviewFragment fragment;

  private FragmentCouponListAction(OrderShopPreviewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewFragment fragment) {
    return new FragmentCouponListAction(fragment);
  }

  @Override public void call(Object object) {
    // The list is cast to a raw List, so its element types are not checked here; a non-List value
    // fails the cast.
    OrderShopPreviewFragment.showPromotionListStatic(fragment,(List) object);
  }
}
