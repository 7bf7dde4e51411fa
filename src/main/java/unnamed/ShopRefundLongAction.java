/*
 * Sends each emitted item, cast to Long, to the shop refund fragment's runShowTotalPrice. The
 * fragment is fixed when create builds the action.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.ShopRefundFragment;

import rx.functions.Action1;

public final class ShopRefundLongAction implements Action1 {
  private final ShopRefundFragment fragment;

  private ShopRefundLongAction(ShopRefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopRefundFragment fragment) {
    return new ShopRefundLongAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runShowTotalPrice((Long) it);
  }
}
