/*
 * Adapts an RxJava callback so that each emitted value is forwarded to
 * CouponGetDialogFragment.handleConfirm. The fragment and the promotion item captured at creation
 * go with it.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.ui.order.activity.CouponGetDialogFragment;

import rx.functions.Action1;

public final class CouponGetAction implements Action1 {
  private final CouponGetDialogFragment fragment;
  private final OrderPromotionDialogItemInfo info;

  private CouponGetAction(CouponGetDialogFragment fragment,
      OrderPromotionDialogItemInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override public void call(Object value) {
    CouponGetDialogFragment.handleConfirm(fragment, info, value);
  }

  /**
   * Create one per promotion item, so that each callback carries the item it belongs to.
   */
  public static Action1 create(CouponGetDialogFragment fragment,
      OrderPromotionDialogItemInfo info) {
    return new CouponGetAction(fragment, info);
  }
}
