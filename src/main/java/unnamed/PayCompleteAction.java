package unnamed;

import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that passes an emitted PayCompleteInfo to OrderShopDetailFragment.handlePayComplete
 * for the captured fragment.
 */
public final class PayCompleteAction implements Action1 {

  private final OrderShopDetailFragment fragment;

  /**
   * Constructs PayCompleteAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private PayCompleteAction(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(OrderShopDetailFragment fragment) {
    return new PayCompleteAction(fragment);
  }

  private static Action1 create(OrderShopDetailFragment fragment) {
    return new PayCompleteAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Any other emitted type throws ClassCastException, while null reaches the handler as null.
    OrderShopDetailFragment.handlePayComplete(fragment, (PayCompleteInfo) o);
  }

}
