package unnamed;

import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that passes an emitted FirstOrderInfo to OrderShopDetailFragment.showFirstOrderPrice
 * for the captured fragment.
 */
public final class FirstOrderAction implements Action1 {

  private final OrderShopDetailFragment fragment;

  /**
   * Constructs FirstOrderAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private FirstOrderAction(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(OrderShopDetailFragment fragment) {
    return new FirstOrderAction(fragment);
  }

  private static Action1 create(OrderShopDetailFragment fragment) {
    return new FirstOrderAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Any other emitted type throws ClassCastException, while null reaches the handler as null.
    OrderShopDetailFragment.showFirstOrderPrice(fragment, (FirstOrderInfo) o);
  }

}
