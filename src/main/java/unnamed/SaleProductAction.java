/*
 * Adapts an RxJava callback so that each emitted value is forwarded, uncast, to
 * SaleProductDialogFragment.handleClose with the fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.order.activity.SaleProductDialogFragment;

import rx.functions.Action1;

public final class SaleProductAction implements Action1 {
  private final SaleProductDialogFragment fragment;

  private SaleProductAction(SaleProductDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object value) {
    // The call is static, so the captured fragment has to be passed in explicitly.
    SaleProductDialogFragment.handleClose(fragment, value);
  }

  public static Action1 create(SaleProductDialogFragment fragment) {
    return new SaleProductAction(fragment);
  }
}
