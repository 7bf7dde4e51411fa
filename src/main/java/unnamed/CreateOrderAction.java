package unnamed;

import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that passes an emitted CreateOrderInfo to OrderShopDetailFragment.handleCreateOrder
 * for the captured fragment.
 */
public final class CreateOrderAction implements Action1 {

  private final OrderShopDetailFragment fragment;

  /**
   * Constructs CreateOrderAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private CreateOrderAction(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(OrderShopDetailFragment fragment) {
    return new CreateOrderAction(fragment);
  }

  private static Action1 create(OrderShopDetailFragment fragment) {
    return new CreateOrderAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Any other emitted type throws ClassCastException, while null reaches the handler as null.
    OrderShopDetailFragment.handleCreateOrder(fragment, (CreateOrderInfo) o);
  }

}
