/*
 * Casts each emitted item to a raw List and passes it to the held fragment's runBuildPhaseItems.
 * Element types are not checked at this point.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.RefundDetailFragment;

import java.util.List;

import rx.functions.Action1;

public final class RefundDetailListAction implements Action1 {
  private final RefundDetailFragment fragment;

  private RefundDetailListAction(RefundDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RefundDetailFragment fragment) {
    return new RefundDetailListAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runBuildPhaseItems((List) it);
  }
}
