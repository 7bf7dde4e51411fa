package unnamed;

import com.b2c1919.app.ui.order.detail.BaseOrderDetailFragment;
import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that passes the captured service view holder, together with the emitted String, to
 * OrderShopDetailFragment.bindServiceClick.
 */
public final class ShopServiceAction implements Action1 {

  private final OrderShopDetailFragment fragment;

  private final BaseOrderDetailFragment.ServiceViewHolder holder;

  /**
   * Constructs ShopServiceAction instances given the {@code fragment} and {@code holder} argument.
   *
   * @param fragment The given fragment.
   * @param holder   The given holder.
   */
  private ShopServiceAction(OrderShopDetailFragment fragment, BaseOrderDetailFragment.ServiceViewHolder holder) {
    this.fragment = fragment;
    this.holder = holder;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} and {@code holder} argument.
   *
   * @param fragment The given fragment.
   * @param holder   The given holder.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(OrderShopDetailFragment fragment, BaseOrderDetailFragment.ServiceViewHolder holder) {
    return new ShopServiceAction(fragment, holder);
  }

  private static Action1 create(OrderShopDetailFragment fragment, BaseOrderDetailFragment.ServiceViewHolder holder) {
    return new ShopServiceAction(fragment, holder);
  }

  @Override
  public void call(Object o) {
    // The holder is fixed per instance, so each ServiceViewHolder needs its own action. Emissions
    // must be Strings or null, or the cast throws.
    OrderShopDetailFragment.bindServiceClick(fragment, holder, (String) o);
  }

}
