package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Raw Action1 that passes a list fixed at construction, together with each emitted value, to
 * OrderShopDetailFragment.openPaymentSelection.
 */
public final class ShopDataAction implements Action1 {

  private final OrderShopDetailFragment fragment;

  private final List values;

  /**
   * Constructs ShopDataAction instances given the {@code fragment} and {@code values} argument.
   *
   * @param fragment The given fragment.
   * @param values   The given values.
   */
  private ShopDataAction(OrderShopDetailFragment fragment, List values) {
    this.fragment = fragment;
    this.values = values;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} and {@code values} argument.
   *
   * @param fragment The given fragment.
   * @param values   The given values.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(OrderShopDetailFragment fragment, List values) {
    return new ShopDataAction(fragment, values);
  }

  private static Action1 create(OrderShopDetailFragment fragment, List values) {
    return new ShopDataAction(fragment, values);
  }

  @Override
  public void call(Object o) {
    // The emitted value is passed uncast, so no type is checked here; values is the captured list
    // reference, not a copy.
    OrderShopDetailFragment.openPaymentSelection(fragment, values, o);
  }

}
