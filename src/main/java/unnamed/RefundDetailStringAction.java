/*
 * Casts each emitted item to String and passes it to runBindOnlineService on the fragment captured
 * by create, which lets a subscription update that fragment.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.RefundDetailFragment;

import rx.functions.Action1;

public final class RefundDetailStringAction implements Action1 {
  private final RefundDetailFragment fragment;

  private RefundDetailStringAction(RefundDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RefundDetailFragment fragment) {
    return new RefundDetailStringAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.runBindOnlineService((String) it);
  }
}
