/*
 * Forwards each emitted item, cast to Integer, to runOnRefundWayChecked on the shop refund
 * fragment captured by create. Any other item type throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.ShopRefundFragment;

import rx.functions.Action1;

public final class ShopRefundIntegerAction implements Action1 {
  private final ShopRefundFragment fragment;

  private ShopRefundIntegerAction(ShopRefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopRefundFragment fragment) {
    return new ShopRefundIntegerAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runOnRefundWayChecked((Integer) it);
  }
}
