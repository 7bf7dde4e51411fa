/*
 * Bridges a stream of order types to the shop refund fragment: each item is cast to OrderTypeEnum
 * and passed to runShowOrderType on the fragment from create.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.ui.order.refund.ShopRefundFragment;

import rx.functions.Action1;

public final class ShopRefundOrderTypeAction implements Action1 {
  private final ShopRefundFragment fragment;

  private ShopRefundOrderTypeAction(ShopRefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopRefundFragment fragment) {
    return new ShopRefundOrderTypeAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runShowOrderType((OrderTypeEnum) it);
  }
}
