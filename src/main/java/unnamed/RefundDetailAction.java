package unnamed;

import com.b2c1919.app.ui.order.refund.RefundDetailFragment;

import rx.functions.Action0;

/**
 * An Action0, so it receives no value; each call only hides the fragment's progress.
 */
public final class RefundDetailAction implements Action0 {
  private final RefundDetailFragment fragment;

  private RefundDetailAction(RefundDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(RefundDetailFragment fragment) {
    return new RefundDetailAction(fragment);
  }

  @Override
  public void call() {
    fragment.setProgressVisible(false);
  }
}
