/*
 * Forwards each emitted item, cast to Long, to runSetPrice on the refund detail fragment given to
 * create. An item that is not a Long throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.RefundDetailFragment;

import rx.functions.Action1;

public final class RefundDetailLongAction implements Action1 {
  private final RefundDetailFragment fragment;

  private RefundDetailLongAction(RefundDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RefundDetailFragment fragment) {
    return new RefundDetailLongAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runSetPrice((Long) it);
  }
}
