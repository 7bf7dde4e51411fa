package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action0;

/**
 * Action0 whose only call is OrderShopDetailFragment.hideLoadingFor with the captured fragment.
 */
public final class ShopRefreshAction implements Action0 {

  private final OrderShopDetailFragment fragment;

  /**
   * Constructs ShopRefreshAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ShopRefreshAction(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action0} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action0} instance.
   */
  public static Action0 of(OrderShopDetailFragment fragment) {
    return new ShopRefreshAction(fragment);
  }

  private static Action0 create(OrderShopDetailFragment fragment) {
    return new ShopRefreshAction(fragment);
  }

  @Override
  public void call() {
    // It takes no value, so it can fill any Action0 slot, such as a terminate or completion hook.
    OrderShopDetailFragment.hideLoadingFor(fragment);
  }

}
