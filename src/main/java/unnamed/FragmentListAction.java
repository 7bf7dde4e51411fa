/*
 * Binds an OrderShopPreviewFragment to an Action1 that passes each emitted list on to
 * showProductListStatic with the fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;

import java.util.List;

import rx.functions.Action1;

public final class FragmentListAction implements Action1 {

  private final OrderShopPreviewFragment fragment;

  private FragmentListAction(OrderShopPreviewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewFragment fragment) {
    return new FragmentListAction(fragment);
  }

  @Override public void call(Object object) {
    // Any non-List value throws ClassCastException at this cast, and null goes through to the
    // static method unchanged.
    OrderShopPreviewFragment.showProductListStatic(fragment,(List) object);
  }
}
