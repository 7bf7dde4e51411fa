/*
 * Adapts an OrderShopPreviewNewFragment to an RxJava Action0, so invoking call runs startFlow on
 * the fragment captured in create.
 */
package unnamed;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

import rx.functions.Action0;

public final class NewFragmentStartAction implements Action0 {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentStartAction(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call to create returns a new action bound to the given fragment.
   */
  public static Action0 create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentStartAction(fragment);
  }

  @Override public void call() {
    OrderShopPreviewNewFragment.startFlow(fragment);
  }
}
