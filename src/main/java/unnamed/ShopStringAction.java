package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that passes an emitted String to OrderShopDetailFragment.bindShopOrderActions for
 * the captured fragment.
 */
public final class ShopStringAction implements Action1 {

  private final OrderShopDetailFragment fragment;

  /**
   * Constructs ShopStringAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ShopStringAction(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(OrderShopDetailFragment fragment) {
    return new ShopStringAction(fragment);
  }

  private static Action1 create(OrderShopDetailFragment fragment) {
    return new ShopStringAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Emissions must be Strings or null; anything else throws ClassCastException before the
    // handler runs.
    OrderShopDetailFragment.bindShopOrderActions(fragment, (String) o);
  }

}
