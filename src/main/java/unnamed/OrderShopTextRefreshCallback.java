/*
 * Action1 that calls the static OrderShopDetailFragment.openServiceChat with the fragment and a
 * text, both fixed when create runs, plus whatever value is emitted.
 */
package unnamed;

import com.b2c1919.app.ui.order.detail.OrderShopDetailFragment;

import rx.functions.Action1;

public final class OrderShopTextRefreshCallback implements Action1 {
  private final OrderShopDetailFragment fragment;
  private final String text;

  private OrderShopTextRefreshCallback(OrderShopDetailFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  public static Action1 create(OrderShopDetailFragment fragment, String text) {
    return new OrderShopTextRefreshCallback(fragment, text);
  }

  private static Action1 obtain(OrderShopDetailFragment fragment, String text) {
    return new OrderShopTextRefreshCallback(fragment, text);
  }

  @Override
  public void call(Object value) {
    // The emitted value is passed as a plain Object without a cast, so any type, including null,
    // reaches openServiceChat.
    OrderShopDetailFragment.openServiceChat(this.fragment, this.text, value);
  }
}
