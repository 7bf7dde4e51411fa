/*
 * Wraps an OrderShopPreviewNewFragment in an Action1 that forwards each emitted PayCompleteInfo to
 * handlePayCompleteStatic together with the fragment.
 */
package unnamed;

import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action1;

public final class NewFragmentPayAction implements Action1 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentPayAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentPayAction(fragment);
  }

  @Override public void call(Object object) {
    // A value of any other type fails this cast with ClassCastException, and null passes through.
    OrderShopPreviewNewFragment.handlePayCompleteStatic(fragment,(PayCompleteInfo) object);
  }
}
