/*
 * Casts each item to a raw List and passes it to runBuildProductItems on the held fragment. The
 * raw cast checks only that the item is a List, not its elements.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.ShopRefundFragment;

import java.util.List;

import rx.functions.Action1;

public final class ShopRefundListAction implements Action1 {
  private final ShopRefundFragment fragment;

  private ShopRefundListAction(ShopRefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ShopRefundFragment fragment) {
    return new ShopRefundListAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runBuildProductItems((List) it);
  }
}
