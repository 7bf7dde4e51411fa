package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Raw Action1 that passes an emitted list to OrderShopDetailFragment.bindPayButton for the
 * captured fragment.
 */
public final class ShopPayButtonAction implements Action1 {

  private final OrderShopDetailFragment fragment;

  /**
   * Constructs ShopPayButtonAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ShopPayButtonAction(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(OrderShopDetailFragment fragment) {
    return new ShopPayButtonAction(fragment);
  }

  private static Action1 create(OrderShopDetailFragment fragment) {
    return new ShopPayButtonAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Only the List type is checked; because the list is raw, its element types pass unchecked.
    OrderShopDetailFragment.bindPayButton(fragment, (List) o);
  }

}
