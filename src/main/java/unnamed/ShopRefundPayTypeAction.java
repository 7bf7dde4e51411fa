/*
 * Bridges a stream of pay types to the shop refund fragment: each item is cast to PayTypeEnum and
 * passed to runShowPayType on the fragment from create.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.ui.order.refund.ShopRefundFragment;

import rx.functions.Action1;

public final class ShopRefundPayTypeAction implements Action1 {
  private final ShopRefundFragment fragment;

  private ShopRefundPayTypeAction(ShopRefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopRefundFragment fragment) {
    return new ShopRefundPayTypeAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runShowPayType((PayTypeEnum) it);
  }
}
