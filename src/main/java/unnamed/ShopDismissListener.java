package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

/**
 * Dismiss listener that passes the captured fragment and the dismissed dialog to
 * OrderShopDetailFragment.navigateToOrderList.
 */
public final class ShopDismissListener implements DialogInterface.OnDismissListener {

  private final OrderShopDetailFragment fragment;

  /**
   * Constructs ShopDismissListener instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ShopDismissListener(OrderShopDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link DialogInterface.OnDismissListener} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link DialogInterface.OnDismissListener} instance.
   */
  public static DialogInterface.OnDismissListener of(OrderShopDetailFragment fragment) {
    return new ShopDismissListener(fragment);
  }

  private static DialogInterface.OnDismissListener create(OrderShopDetailFragment fragment) {
    return new ShopDismissListener(fragment);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Fires on every dismissal, whether by button, back key or code, because Android reports all
    // of them through onDismiss.
    OrderShopDetailFragment.navigateToOrderList(fragment, dialog);
  }

}
