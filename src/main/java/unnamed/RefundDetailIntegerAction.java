/*
 * Lets an Rx stream drive the refund detail fragment: each item is cast to Integer and handed to
 * runSelectHolder on the fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.RefundDetailFragment;

import rx.functions.Action1;

public final class RefundDetailIntegerAction implements Action1 {
  private final RefundDetailFragment fragment;

  private RefundDetailIntegerAction(RefundDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RefundDetailFragment fragment) {
    return new RefundDetailIntegerAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runSelectHolder((Integer) it);
  }
}
