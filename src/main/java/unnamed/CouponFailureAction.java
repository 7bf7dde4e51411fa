/*
 * Adapts an RxJava callback so that each emitted value is forwarded to the static
 * CouponGetDialogFragment.handleClose method, along with the captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.activity.CouponGetDialogFragment;

import rx.functions.Action1;

public final class CouponFailureAction implements Action1 {
  private final CouponGetDialogFragment fragment;

  private CouponFailureAction(CouponGetDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object value) {
    // The value is passed through uncast, so any type is accepted here.
    CouponGetDialogFragment.handleClose(fragment, value);
  }

  public static Action1 create(CouponGetDialogFragment fragment) {
    return new CouponFailureAction(fragment);
  }
}
