package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that passes an emitted Integer to OrderShopDetailFragment.updateDeliveryStatus for
 * the captured fragment.
 */
public final class ShopIntegerAction implements Action1 {

  private final OrderShopDetailFragment fragment;

  /**
   * Constructs ShopIntegerAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ShopIntegerAction(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(OrderShopDetailFragment fragment) {
    return new ShopIntegerAction(fragment);
  }

  private static Action1 create(OrderShopDetailFragment fragment) {
    return new ShopIntegerAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Emissions must be Integers; other types throw ClassCastException here, before the handler
    // runs.
    OrderShopDetailFragment.updateDeliveryStatus(fragment, (Integer) o);
  }

}
